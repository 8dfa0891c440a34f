/*
 * Abstract binding base for a profile layout with name, followers, following, bio, location and
 * website text, an avatar image, a follow button and a menu button. It also holds the
 * ProfileModel, DateModel and TemperatureUnit variables, and a subclass implements setDate.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import date.DateModel;
import model.ProfileModel;
import app.sync2.TemperatureUnit;

public abstract class ProfileDetailBinding extends ViewDataBinding {
    public static final int DEFAULT_ID = 0;
    public final ImageView avatarImage;

    public final TextView bioText;
    public TemperatureUnit temperatureUnit;
    public DateModel dateModel;
    public final TextView followersText;

    public final Button followButton;
    public final TextView followingText;
    public final TextView locationText;
    public final ImageButton menuButton;

    public final TextView nameText;

    public final TextView websiteText;

    public ProfileModel viewModel;



    /**
     * Arguments run textView, button, textView2, textView3, imageButton, imageView, then textView4
     * to textView6, and they are assigned to name, follow, followers, following, menu, avatar,
     * bio, location and website in that order.
     */
    public ProfileDetailBinding(Object obj, View view, TextView textView, Button button, TextView textView2, TextView textView3, ImageButton imageButton, ImageView imageView, TextView textView4, TextView textView5, TextView textView6) {
        super(obj, view, 0);
        this.nameText = textView;
        this.followButton = button;
        this.followersText = textView2;
        this.followingText = textView3;
        this.menuButton = imageButton;
        this.avatarImage = imageView;
        this.bioText = textView4;
        this.locationText = textView5;
        this.websiteText = textView6;
    }

    public abstract void setDate(DateModel dateModel2);
}
