/* Stand-in for the rating-prompt library (not served here). */
package rating;

public interface OnRateListener {
    void onRate(int rating);
}
