/*
 * Returns a position as longitude and latitude, both doubles.
 */
package ads.result;

public interface Location {
    //经度
    double getLongitude();
    //纬度
    double getLatitude();
}
