/*
 * Two layout axes, declared in the order Vertical then Horizontal.
 */
package unnamed;

public enum Orientation {
   
    Vertical,
    
    Horizontal;
    
    
     Orientation() {
    }
}
