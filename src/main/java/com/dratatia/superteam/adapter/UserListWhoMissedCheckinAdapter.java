/*
 * Lists users who missed a check-in as rows that cannot be clicked, each showing full name, role
 * label, mobile number and a rounded profile picture. The constructor sets up the shared
 * ImageLoader singleton and one set of display options. getView recycles rows through a ViewHolder
 * in the row tag and fills it from the User at the given position. The call area is hidden, and
 * when the picture URL is empty the upper-cased first name is shown in its place.
 */
package com.dratatia.superteam.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.dratatia.superteam.R;
import com.dratatia.superteam.model.User;
import com.dratatia.superteam.util.Util;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.List;

public class UserListWhoMissedCheckinAdapter extends BaseAdapter {

    private static final String TAG = UserListAdapter.class.getSimpleName();
    /**
     * Static and shared by all instances; each constructor call replaces it.
     */
    private static LayoutInflater inflater = null;

    private Activity mContext;
    private DisplayImageOptions options;
    private ImageLoader imageLoader;

    private List<User> users;

    public UserListWhoMissedCheckinAdapter(Activity context, List<User> users) {
        mContext = context;
        this.users = users;

        inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        imageLoader = ImageLoader.getInstance();
        // init runs on the process-wide singleton every time an adapter is built; after the first
        // call, the library keeps its existing configuration.
        imageLoader.init(ImageLoaderConfiguration.createDefault(mContext));
        // Draws pictures with a 100-pixel corner radius and shows the default image while loading,
        // for an empty URI and on failure. Results are cached in memory and on disk, and RGB_565
        // stores two bytes per pixel instead of four.
        options = new DisplayImageOptions.Builder()
                .displayer(new RoundedBitmapDisplayer(100))
                .showImageOnLoading(R.drawable.default_image)
                .resetViewBeforeLoading(true)
                .showImageForEmptyUri(R.drawable.default_image)
                .showImageOnFail(R.drawable.default_image)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();

    }

    @Override
    public int getCount() {

        return users.size();
    }

    @Override
    public Object getItem(int position) {

        return users.get(position);
    }

    @Override
    public long getItemId(int position) {

        return position;
    }

    @Override
    public View getView(final int position, View row, ViewGroup parent) {

        ViewHolder holder;

        if (row == null) {
            row = inflater.inflate(R.layout.listraw_user, null);
            holder = new ViewHolder(row);
            row.setTag(holder);
        } else {
            holder = (ViewHolder) row.getTag();
        }

        // INVISIBLE keeps the call area's space in the layout, unlike GONE; it is set on every
        // bind, so recycled rows stay the same.
        holder.rlCall.setVisibility(View.INVISIBLE);
        row.setClickable(false);

        User user = (User) users.get(position);

        holder.tvName.setText(user.getFirstName().toUpperCase());

        holder.tvUserName.setText((user.getFirstName() + " " + user.getLastName()));

        // Role ids 1 to 4 map to labels; any other id leaves the text unchanged, which on a
        // recycled row is the label of the user shown there before.
        if (user.getRoleId() == 1) {
            holder.tvUserType.setText("Super Admin");
        } else if (user.getRoleId() == 2) {
            holder.tvUserType.setText("Admin");
        } else if (user.getRoleId() == 3) {
            holder.tvUserType.setText("Manager");
        } else if (user.getRoleId() == 4) {
            holder.tvUserType.setText("Team Member");
        }

        // Concatenating with an empty string hands setText a CharSequence, whatever type
        // getMobileNo1 returns.
        holder.mobile.setText("" + user.getMobileNo1());

        String imgUrl = user.getPicture();
        // The empty-string prefix passes a String to the loader; an empty URL makes it show the
        // default image configured for empty URIs.
        imageLoader.displayImage("" + imgUrl, holder.ivUserImage, options);

        // Show the name text only when there is no picture
        if (imgUrl.length() > 0) {
            holder.tvName.setVisibility(View.GONE);
        } else {
            holder.tvName.setVisibility(View.VISIBLE);
        }

        return row;
    }

    /**
     * Inner class, so its constructor can read assets through mContext.
     */
    public class ViewHolder {

        @InjectView(R.id.title)
        TextView tvUserName;
        @InjectView(R.id.desc)
        TextView tvUserType;
        @InjectView(R.id.img)
        ImageView ivUserImage;
        @InjectView(R.id.tvName)
        TextView tvName;
        @InjectView(R.id.rlCall)
        RelativeLayout rlCall;
        @InjectView(R.id.mobile)
        TextView mobile;

        public ViewHolder(View view) {
            ButterKnife.inject(this, view);

            // For a freshly inflated row with no parent, getRootView returns the row itself, so
            // the font applies to every view in the row.
            Typeface normal = Typeface.createFromAsset(mContext.getAssets(), "fonts/montserrat_regular.otf");
            Util.setAppFont((ViewGroup) view.getRootView(), normal);
        }
    }

}
