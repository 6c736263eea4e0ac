/*
 * Reads a serialized list of media from the intent and shows each item's preview image, loaded by
 * Picasso, as one page of a ViewPager, starting at the selected index. Pages are plain ImageViews
 * created and removed on demand, and each view is its own page key. A tap on a page dispatches on
 * the item's concrete type to Video, YouTubeVideo or ExternalMedia; any other type does nothing.
 */
package es.jalbelor.aft.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.squareup.picasso.Picasso;

import es.jalbelor.aft.R;
import es.jalbelor.aft.domain.common.model.ExternalMedia;
import es.jalbelor.aft.domain.common.model.Video;
import es.jalbelor.aft.domain.common.model.YouTubeVideo;
import es.jalbelor.aft.domain.common.model.interfaces.Media;
import es.jalbelor.aft.util.IntentUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages through a product's media full screen. Tapping a video plays it, a YouTube video opens
 * in the browser and an external view opens in WebActivity.
 */
public class MediaViewerActivity extends BaseActivity {

    public static final String EXTRA_MEDIA = "MediaViewerActivity.EXTRA_MEDIA";
    public static final String EXTRA_SELECTED = "MediaViewerActivity.EXTRA_SELECTED";

    @BindView(R.id.media_pager) ViewPager pager;

    protected ArrayList<Media> media;

    public static Intent getLaunchIntent(Context context, ArrayList<Media> media, int selected) {
        Intent intent = new Intent(context, MediaViewerActivity.class);
        // The list travels as one Serializable extra, so every Media item in it must be
        // serializable too.
        intent.putExtra(EXTRA_MEDIA, media);
        intent.putExtra(EXTRA_SELECTED, selected);
        return intent;
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The cast assumes the extra is the list that getLaunchIntent stored.
        media = (ArrayList<Media>) getIntent().getSerializableExtra(EXTRA_MEDIA);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return media.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                // This holds because instantiateItem returns the ImageView itself as the key.
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                ImageView image = new ImageView(MediaViewerActivity.this);
                image.setScaleType(ImageView.ScaleType.FIT_CENTER);
                Picasso.with(MediaViewerActivity.this)
                        .load(media.get(position).getPreviewImage())
                        .placeholder(R.drawable.product_placeholder)
                        .into(image);
                // Each listener captures its own position, so every page plays its own item.
                image.setOnClickListener(view -> play(media.get(position)));
                container.addView(image);
                return image;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                // ViewPager keeps only pages near the current one; removing the view here balances
                // the addView in instantiateItem.
                container.removeView((View) object);
            }
        });
        // Set after the adapter so the pager has items to move to; ViewPager clamps an index past
        // the end to the last page.
        pager.setCurrentItem(getIntent().getIntExtra(EXTRA_SELECTED, 0));
    }

    protected void play(Media item) {
        // Each branch reads the field that matches its type: videoUrl for a Video, url for the
        // other two.
        if (item instanceof Video) {
            startActivity(new Intent(this, VideoActivity.class).putExtra(VideoActivity.EXTRA_URL, ((Video) item).videoUrl));
        } else if (item instanceof YouTubeVideo) {
            startActivity(IntentUtil.getBrowseURLIntent(((YouTubeVideo) item).url));
        } else if (item instanceof ExternalMedia) {
            startActivity(new Intent(this, WebActivity.class).putExtra(WebActivity.EXTRA_URL, ((ExternalMedia) item).url));
        }
    }

    @Override
    protected List<Object> getModules() {
        return new ArrayList<>();
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_media_viewer;
    }
}
