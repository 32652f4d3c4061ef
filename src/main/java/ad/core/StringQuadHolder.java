/*
 * A mutable holder for four strings; the fields start null and are set directly.
 */
package ad.core;

public class StringQuadHolder {

    public String firstValue;
    public String secondValue;
    public String thirdValue;
    public String fourthValue;

}
