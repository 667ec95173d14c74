/*
 * Checks that decodeImage turns encoded image bytes into 4 bytes per pixel, scaled so the longer
 * side fits the given limit. It keeps the size for a limit of 0 and returns null for bytes that
 * aren't an image.
 */
package melratec.rusdk.rusocial;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.graphics.Bitmap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.ByteArrayOutputStream;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SocialImageTest
{
    @Test
    public void decodesToArgbScaledToTheLongerSide()
    {
        Bitmap source = Bitmap.createBitmap(400, 200, Bitmap.Config.ARGB_8888);
        source.eraseColor(0xFF2040C0);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        source.compress(Bitmap.CompressFormat.PNG, 100, png);

        SocialImage scaled = SocialImage.decodeImage(png.toByteArray(), 100);
        assertEquals(100, scaled.iW);
        // The longer side 400 maps to 100, a factor of 0.25, so 200 becomes 50.
        assertEquals(50, scaled.iH);
        assertEquals(100 * 50 * 4, scaled.data.length);
        // Green and alpha sit at the same place whether the host orders the colour bytes RGBA or BGRA.
        assertEquals(0x40, scaled.data[1]);
        // Cast because Java bytes are signed.
        assertEquals((byte) 0xFF, scaled.data[3]);

        SocialImage kept = SocialImage.decodeImage(png.toByteArray(), 0);
        assertEquals(400, kept.iW);
        assertEquals(200, kept.iH);

        assertNull(SocialImage.decodeImage("no image".getBytes(), 100));
    }
}
