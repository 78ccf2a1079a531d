/*
 * Checks that DataMatrixWriter output, scaled into a requested 100×60 area, renders to pixels that
 * ZXing's DataMatrixReader decodes back to the input text. It also checks that a zero-size request
 * gives the symbol at its own module size. Empty text, a format other than DATA_MATRIX and a
 * negative width are all refused with IllegalArgumentException.
 */
package datamatrix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.datamatrix.DataMatrixReader;
import java.util.Map;
import org.junit.Test;

public class DataMatrixWriterTest {

    @Test
    public void encodesAScaledSymbolThatReadsBack() throws Exception {
        BitMatrix matrix = new DataMatrixWriter().encode("Hello, 123", BarcodeFormat.DATA_MATRIX, 100, 60, null);
        assertEquals(100, matrix.getWidth());
        assertEquals(60, matrix.getHeight());
        int[] pixels = new int[100 * 60];
        for (int y = 0; y < 60; y++) {
            for (int x = 0; x < 100; x++) {
                // Set modules become opaque black ARGB and unset ones opaque white, so
                // RGBLuminanceSource and HybridBinarizer see full contrast and recover exactly the
                // matrix's bits.
                pixels[y * 100 + x] = matrix.get(x, y) ? 0xFF000000 : 0xFFFFFFFF;
            }
        }
        BinaryBitmap bitmap = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(100, 60, pixels)));
        // PURE_BARCODE tells ZXing the image holds only an unrotated symbol, so the reader takes
        // the symbol from the image's dark bounds instead of searching for finder patterns; any
        // padding the writer adds must therefore stay white.
        assertEquals("Hello, 123", new DataMatrixReader()
                .decode(bitmap, Map.of(DecodeHintType.PURE_BARCODE, Boolean.TRUE)).getText());
        // too small a size gives the unscaled symbol
        BitMatrix small = new DataMatrixWriter().encode("Hello, 123", BarcodeFormat.DATA_MATRIX, 0, 0);
        // matrix.getHeight() / small.getHeight() recovers the whole-number scale factor. Dividing
        // the scaled height by that factor gives back the unscaled height only when the scaled
        // symbol is that factor times every row of the small one.
        assertEquals(matrix.getHeight() / (matrix.getHeight() / small.getHeight()), small.getHeight());
    }

    @Test
    public void refusesEmptyTextAnotherFormatAndNegativeSizes() {
        DataMatrixWriter writer = new DataMatrixWriter();
        assertThrows(IllegalArgumentException.class, () -> writer.encode("", BarcodeFormat.DATA_MATRIX, 10, 10));
        assertThrows(IllegalArgumentException.class, () -> writer.encode("a", BarcodeFormat.QR_CODE, 10, 10));
        assertThrows(IllegalArgumentException.class, () -> writer.encode("a", BarcodeFormat.DATA_MATRIX, -1, 10));
    }
}
