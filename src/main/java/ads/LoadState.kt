/*
 * Names the four stages of an ad load and offers checks on them; the paired checks group loading
 * with success, and failed with displayed.
 */
package ads

enum class LoadState {
    LOADING, SUCCESS, FAILED, DISPLAYED;

    fun isLoading(): Boolean {
        return this == LOADING
    }

    fun isSuccess(): Boolean {
        return this == SUCCESS
    }

    fun isFailed(): Boolean {
        return this == FAILED
    }

    fun isDisplayed(): Boolean {
        return this == DISPLAYED
    }

    fun isLoadingOrSuccess(): Boolean {
        return this.isLoading() || this.isSuccess()
    }

    fun isFailedOrDisplayed(): Boolean {
        return this.isFailed() || this.isDisplayed()
    }
}
