/*
 * Shows a help screen telling the user that their phone maker needs special settings, and picks a
 * setup video for three manufacturers listed in Constant. It loads the video's YouTube thumbnail
 * through a shared ImageLoader. Tapping the thumbnail area or the play layout opens the video in
 * an external viewer and sets the video_page flag; the next onResume reads that flag and sends the
 * user to the manager dashboard when roleId is "3", or the user dashboard otherwise. The skip
 * label takes the same role-based route at once and adds an openMenu extra. getYoutubeThumbnailUrl
 * turns a watch or /v/ link into an hqdefault image URL.
 */
package com.dratatia.superteam;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.InjectView;

import com.dratatia.superteam.common.BaseActivity;
import com.dratatia.superteam.manager.ManagerDashboardNewActivity;
import com.dratatia.superteam.user.UserDashboardNewActivity;
import com.dratatia.superteam.util.Constant;
import com.dratatia.superteam.util.Util;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.net.URLDecoder;
import java.util.LinkedHashMap;
import java.util.Map;

public class OsCustROMSpecificHELPActivity extends BaseActivity {


    /**
     * Role read from stored preferences in onCreate; "3" selects the manager dashboard in both the
     * skip handler and onResume.
     */
    String roleId;

    @InjectView(R.id.txt_link)
    TextView txt_link;

    @InjectView(R.id.txt_msg)
    TextView txt_msg;

    @InjectView(R.id.rl_play)
    RelativeLayout rl_play;

    @InjectView(R.id.txt_skip)
    TextView txt_skip;

    @InjectView(R.id.img_vid)
    ImageView img_vid;

    ImageLoader imageLoader = ImageLoader.getInstance();

    /**
     * vidUrl stays null when the manufacturer matches none of the three branches, and the
     * thumbnail helper then returns its placeholder URL.
     */
    String deviceManufacturerName,vidUrl;

    DisplayImageOptions options;

    @InjectView(R.id.ll_vid_container)
    LinearLayout ll_vid_container;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_oscusromspecific);

        roleId = read("role_id");


        // Shows default_image while loading and unknown for an empty URI or a failure, caches in
        // memory and on disk, and decodes as RGB_565 at two bytes per pixel, half the memory of
        // ARGB_8888.
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.default_image)
                .resetViewBeforeLoading(true) .showImageForEmptyUri(R.drawable.unknown)
                .showImageOnFail(R.drawable.unknown).cacheInMemory(true).
                        cacheOnDisk(true).considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565).build();

        imageLoader.init(ImageLoaderConfiguration.createDefault(this));

        // The maker string the system reports, shown verbatim in the message and matched
        // case-insensitively below.
        deviceManufacturerName = Build.MANUFACTURER;


        txt_msg.setText("Your " + deviceManufacturerName
                + " Mobile Phone needs special settings for " +
                "effective usage of this application. Please view this video and change your mobile phone  settings now.\n");

        if (deviceManufacturerName.equalsIgnoreCase(Constant.XIAOMI)) {
            txt_link.setText("SuperTeam android app XIAOMI device - user manual settings" +
                    "\n");
            vidUrl  = "https://www.youtube.com/watch?v=XosVf-XeTR4&t=6s";
        }
        else if (deviceManufacturerName.equalsIgnoreCase(Constant.OPPO)) {
            txt_link.setText("SuperTeam android app Oppo device - user manual settings" +
                    "\n");
            vidUrl  = "https://www.youtube.com/watch?v=a5yGSa5HR-M&t=1s";
        }
        else if (deviceManufacturerName.equalsIgnoreCase(Constant.VIVO)) {
            txt_link.setText("SuperTeam android app vivo device - user manual settings" +
                    "\n");
            vidUrl = "https://www.youtube.com/watch?v=8_zxBMIh8Vo";
        }

        // For a watch link with v and t parameters, the helper returns img.youtube.com/vi/
        // followed by the v value and /hqdefault.jpg.
        String thumbnailUrl = getYoutubeThumbnailUrl(vidUrl);
        imageLoader.displayImage(thumbnailUrl, img_vid, options);

        Log.e("","Check this image url: "+thumbnailUrl);

        // Sets video_page to "1" after launching the viewer, so that onResume, which runs when the
        // user comes back, forwards to the dashboard.
        rl_play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse(vidUrl)));
                write("video_page","1");
            }
        });

        txt_skip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // NEW_TASK plus CLEAR_TASK removes this screen and the rest of the back stack, so
                // Back from the dashboard cannot return here; openMenu is passed only on this skip
                // path.
                if (roleId.equals("3")) {
                    Intent intent = new Intent(OsCustROMSpecificHELPActivity.this, ManagerDashboardNewActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    intent.putExtra("openMenu","1");
                    startActivity(intent);


                } else {
                    Intent intent = new Intent(OsCustROMSpecificHELPActivity.this, UserDashboardNewActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    intent.putExtra("openMenu","1");
                    startActivity(intent);

                }
            }
        });

        // Same action as rl_play, so a tap anywhere on the video container also opens the video
        // and sets the flag.
        ll_vid_container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse(vidUrl)));
                write("video_page","1");
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();

        // onResume also runs directly after onCreate, so a flag already "1" from an earlier visit
        // forwards the user to the dashboard at once.
        String video_page = Util.ReadSharePrefrence(OsCustROMSpecificHELPActivity.this, "video_page");

        if (roleId.equals("3")) {
            if(video_page.equals("1")) {
                Intent intent = new Intent(OsCustROMSpecificHELPActivity.this, ManagerDashboardNewActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
            }

        } else {
            if(video_page.equals("1")) {
                Intent intent = new Intent(OsCustROMSpecificHELPActivity.this, UserDashboardNewActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);

            }
        }
    }

    // Builds the hqdefault thumbnail URL from the "v" query parameter or a "/v/" path segment.
    public static String getYoutubeThumbnailUrl(String youtubeUrl){
        // Placeholder returned for a null, blank, non-http or non-youtube URL, and left in place
        // when any parsing step throws, such as a pair without '='.
        String thumbnailUrl = "http://img.youtube.com/vi/noimagefound/hqdefault.jpg";
        if(youtubeUrl == null || youtubeUrl.trim().length()<=0 || !youtubeUrl.startsWith("http")|| !youtubeUrl.contains("youtube")){
            return thumbnailUrl;
        }
        Map<String, String> query_pairs = new LinkedHashMap<String, String>();
        try {
            // The whole URL is decoded first, so an encoded '?' or '&' becomes a separator too;
            // the text after the last '?' is then split into pairs, and the last duplicate key
            // wins.
            String query = URLDecoder.decode(youtubeUrl, "UTF-8");
            if(query.indexOf('?')>0){
                String[] av = query.split("\\?");
                String queryString = av[av.length-1];

                if(queryString.indexOf('&')>0){
                    String[] pairs = queryString.split("&");
                    for (String pair : pairs) {
                        String[] idx = pair.split("=");
                        query_pairs.put(URLDecoder.decode(idx[0], "UTF-8"), URLDecoder.decode(idx[1], "UTF-8"));
                    }
                }else{
                    String[] idx = queryString.split("=");
                    query_pairs.put(URLDecoder.decode(idx[0], "UTF-8"), URLDecoder.decode(idx[1], "UTF-8"));

                }

            }
            int size = query_pairs.size();
            if(size==0 || (!query_pairs.containsKey("v"))){
                if(size>0){
                    query = query.substring(0, query.indexOf("?", 0));
                }
                int s = query.indexOf("/v/", 0)+3;

                int end = query.indexOf("?", 0);

                thumbnailUrl = "http://img.youtube.com/vi/"+query.substring(s ,end==-1?query.length():end)+"/hqdefault.jpg";
            }else{
                thumbnailUrl = "http://img.youtube.com/vi/"+query_pairs.get("v")+"/hqdefault.jpg";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return thumbnailUrl;
    }
}
