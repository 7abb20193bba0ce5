/*
 * Marker interface that adds no members to ConfigProvider, so ConfigProvider's contract applies
 * unchanged.
 */
package unnamed;

public interface ConfigSource extends ConfigProvider
{
}
