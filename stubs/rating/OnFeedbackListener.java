/* Stand-in for the rating-prompt library (not served here). */
package rating;

public interface OnFeedbackListener {
    void onFeedback(int rating);
}
