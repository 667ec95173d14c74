/*
 * Decodes encoded image bytes into a raw ARGB_8888 pixel array, optionally scaled, and keeps it
 * with its width and height. decodeImage decodes the bytes, computes the target size, redraws the
 * bitmap at that size through convertImage and copies the pixels out. It returns null when the
 * bytes do not decode or the image has no area.
 */
package melratec.rusdk.rusocial;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import java.nio.ByteBuffer;

public class SocialImage
{
    public byte[] data = null;
    public int iW = 0;
    public int iH = 0;

    SocialImage(byte[] _data, int _iW, int _iH)
    {
        data = _data;
        iW = _iW;
        iH = _iH;
    }

    /**
     * Draws the source scaled to fill the whole destination with bitmap filtering, then recycles
     * the source, so the caller must not use the source bitmap afterwards.
     */
    private static Bitmap convertImage(Bitmap n_source_image, Bitmap.Config n_config, int _iDestW, int _iDestH)
    {
        Bitmap images_convert = Bitmap.createBitmap(_iDestW, _iDestH, n_config);
        Canvas canvas_convert = new Canvas();
        canvas_convert.setBitmap(images_convert);

        Paint paint_convert = new Paint();
        paint_convert.setFilterBitmap(true);

        canvas_convert.drawBitmap(n_source_image, null, new Rect(0, 0, _iDestW, _iDestH), paint_convert);
        n_source_image.recycle();

        return images_convert;
    }

    @SuppressWarnings("SameParameterValue")
    public static SocialImage decodeImage(byte[] _imagedata, int _img_size)
    {
        SocialImage social_image = null;

        Bitmap android_image = BitmapFactory.decodeByteArray(_imagedata, 0, _imagedata.length);
        if(android_image != null)
        {
            int iWidth   = android_image.getWidth();
            int iHeight  = android_image.getHeight();

            if( (iWidth > 0) && (iHeight > 0) )
            {
                // A size of zero or less keeps the decoded dimensions.
                if(_img_size > 0)
                {
                    // Scale so the longer side equals the requested size, preserving aspect ratio
                    int iWidthToApply = _img_size;
                    int iHeightToApply = _img_size;
                    // Example: 400x200 with size 100 gives a scale of 0.5, so the result is
                    // 100x50; a square image takes the else branch and becomes 100x100.
                    if(iWidth > iHeight)
                    {
                        float fScalePreserve = (float)iHeight / iWidth;
                        iHeightToApply = (int)(iWidthToApply * fScalePreserve);
                    }
                    else
                    {
                        float fScalePreserve = (float)iWidth / iHeight;
                        iWidthToApply = (int)(iHeightToApply * fScalePreserve);
                    }

                    // Guard of sizes
                    if(iWidthToApply <= 0) iWidthToApply = 1;
                    // Needed for extreme ratios: 1000x1 at size 100 gives a height of 0.1, which
                    // truncates to 0 and is raised to 1.
                    if(iHeightToApply <= 0) iHeightToApply = 1;

                    // Apply to our data
                    iWidth = iWidthToApply;
                    iHeight = iHeightToApply;
                }

                // Convert to ARGB_8888 at the target size
                android_image = convertImage(android_image, Bitmap.Config.ARGB_8888, iWidth, iHeight);

                // Assign image data to buffer
                ByteBuffer buffer_Image = ByteBuffer.allocate(android_image.getByteCount());
                // The buffer holds 4 bytes per pixel, so a 100x50 result gives a 20000-byte array.
                android_image.copyPixelsToBuffer(buffer_Image);

                // Create our internal static image
                social_image = new SocialImage(buffer_Image.array(), iWidth, iHeight);
            }
        }

        return social_image;
    }
}
