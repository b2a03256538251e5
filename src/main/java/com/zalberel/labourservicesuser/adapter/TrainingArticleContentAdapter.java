/*
 * Renders an article as a list of blocks, each of which is either HTML text or a remote image.
 * Text blocks are parsed with Html.fromHtml. Image blocks start an asynchronous load from the
 * server and show a progress bar until a usable reply arrives. Rows are recycled, so the
 * ImageView's tag records which block a row shows now, and both load callbacks check that tag
 * before touching the view. A loaded image is stretched to a fixed width, with its height scaled
 * to keep the bitmap's aspect ratio.
 */
package com.zalberel.labourservicesuser.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.solranex.mylibrary.volleylib.Communicate;
import com.zalberel.labourservicesuser.R;
import com.zalberel.labourservicesuser.model.ArticleContent;
import com.zalberel.labourservicesuser.util.Constants;

import java.util.List;

public class TrainingArticleContentAdapter extends BaseAdapter {

    private List<ArticleContent> mData;

    private LayoutInflater layoutInflater;

    /**
     * The target image width in pixels. getDimension returns pixels as a float, which is truncated
     * to an int here.
     */
    private int imageW;

    public TrainingArticleContentAdapter(Context context, List<ArticleContent> data) {
        layoutInflater = LayoutInflater.from(context);
        // Held by reference with no setter, so this adapter shows only the list it was built with.
        mData = data;
        imageW = (int) context.getResources().getDimension(R.dimen.dimen335dp);
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public Object getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        if (convertView == null) {

            convertView = layoutInflater.inflate(R.layout.item_training_article_content, parent, false);
            holder = new ViewHolder();

            holder.contentTv = (TextView) convertView.findViewById(R.id.tv_content);
            holder.imageIv = (ImageView) convertView.findViewById(R.id.iv_image);
            holder.progressBar = (ProgressBar) convertView.findViewById(R.id.processBar);

            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final ArticleContent articleContent = mData.get(position);
        // Marks the block the row now shows, so a late reply for a block it showed before is dropped.
        holder.imageIv.setTag(articleContent);

        // Type 1 is text, and any other type is treated as an image. Both branches set the
        // visibility of all three views because a recycled row may come from the other kind of
        // block.
        if (articleContent.getArticleContentType() == 1) {

            holder.contentTv.setVisibility(View.VISIBLE);
            holder.imageIv.setVisibility(View.GONE);
            holder.progressBar.setVisibility(View.GONE);
            holder.contentTv.setText(Html.fromHtml(articleContent.getArticleContentText()));

        } else {

            holder.contentTv.setVisibility(View.GONE);
            holder.imageIv.setVisibility(View.VISIBLE);
            holder.progressBar.setVisibility(View.VISIBLE);

            // A final copy, so the anonymous listener can reach the holder of the row that made
            // the request.
            final ViewHolder holder2 = holder;
            // The URL is the server base, then a fixed folder path, then the block's stored image
            // path.
            Communicate.loadImage(Constants.SERVER_URL + "upload/article/html/" + articleContent.getArticleContentImagePath(), 0, 0, new ImageLoader.ImageListener() {
                @Override
                public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {

                    // The reply is ignored if it has no bitmap or if it belongs to a block this
                    // row no longer shows. In either case the progress bar stays visible.
                    if (response.getBitmap() != null && holder2.imageIv.getTag() == articleContent) {

                        // The height keeps the bitmap's aspect ratio at width imageW. For example,
                        // a 600x400 bitmap with imageW 1000 gives 400/600*1000 = 666 after
                        // truncation. The 1.0f makes this float division, because integer division
                        // would give 0 here.
                        int imageH = (int) (1.0f * response.getBitmap().getHeight() / response.getBitmap().getWidth() * imageW);

                        holder2.imageIv.setImageBitmap(response.getBitmap());
                        holder2.imageIv.getLayoutParams().width = imageW;
                        holder2.imageIv.getLayoutParams().height = imageH;
                        // FIT_XY fills the exact size just set. That size has the same ratio as
                        // the bitmap, so the image is not distorted.
                        holder2.imageIv.setScaleType(ImageView.ScaleType.FIT_XY);
                        holder2.progressBar.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onErrorResponse(VolleyError error) {
                    // The same staleness check as onResponse, so a failed load cannot overwrite a
                    // row that was reused for another block.
                    if (holder2.imageIv.getTag() != articleContent) return;
                    holder2.imageIv.setImageResource(R.mipmap.load_image_failed);
                    holder2.progressBar.setVisibility(View.GONE);
                }
            });
        }

        return convertView;
    }

    class ViewHolder {
        TextView contentTv;
        ImageView imageIv;
        ProgressBar progressBar;
    }
}
