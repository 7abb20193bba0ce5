/*
 * A HandlerBase that turns a p34 request into a SizedItem through resolve.
 */
package unnamed;

public interface RequestHandler extends HandlerBase {
    SizedItem resolve(p34 request);
}
