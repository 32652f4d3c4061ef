/*
 * Decodes one PNG with a QR reader and a MaxiCode reader, each tried twice: first with the
 * PURE_BARCODE hint, then with null hints so the reader must locate the symbol itself. Each
 * attempt prints the decoded text with metadata, or the ReaderException type on failure.
 */
package barcode;

import app.barcode.maxicode.MaxiCodeReader;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.Reader;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.client.j2se.BufferedImageLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import qrcode.reader.QrCodeReader;

import org.junit.Test;

import java.io.File;
import java.util.Collections;
import java.util.Map;

import javax.imageio.ImageIO;

/** Plays an app that reads the image given with -Dimage= (a PNG) with each reader. */
public class BarcodeExample {
    @Test
    public void run() throws Exception {
        String path = System.getProperty("image", "examples/barcode/qrcode.png");
        // The same binarized bitmap is shared by all four decode attempts.
        BinaryBitmap image = new BinaryBitmap(new HybridBinarizer(new BufferedImageLuminanceSource(ImageIO.read(new File(path)))));
        Map<DecodeHintType, ?> pure = Collections.singletonMap(DecodeHintType.PURE_BARCODE, Boolean.TRUE);
        Reader[] readers = {new QrCodeReader(), new MaxiCodeReader()};
        for (Reader reader : readers) {
            // A raw Map array, so null stands for no hints in the second pass.
            for (Map<DecodeHintType, ?> hints : new Map[] {pure, null}) {
                String how = reader.getClass().getSimpleName() + (hints == null ? " (detect)" : " (pure)");
                try {
                    Result result = reader.decode(image, hints);
                    // The ASCII group and record separator control characters are replaced with
                    // <GS> and <RS> so they show up in the printed text.
                    System.out.println(how + ": " + result.getText().replace("\u001D", "<GS>").replace("\u001E", "<RS>")
                            + "  metadata " + result.getResultMetadata());
                } catch (ReaderException e) {
                    // A failed attempt prints only the exception class, and the loops go on with
                    // the next reader or hint set.
                    System.out.println(how + ": " + e.getClass().getSimpleName());
                }
            }
        }
    }
}
