/*
 * Plain holder for three public strings set in the constructor; getters exist only for the second
 * and third.
 */
package ad.core;

public class AdInfo {

    public String first;
    public String second;

    public String third;




    public AdInfo(String first, String second, String third) {
        this.first = first;
        this.second = second;
        this.third = third;
    }

    public String getSecond() {
        return second;
    }

    public String getThird() {
        return third;
    }
}
