/*
 * Declares one callback that receives an Uploader when the user state changes.
 */
package user.events;

public interface UserStateListener {
    void onUserStateChange(Uploader uploader);
}
