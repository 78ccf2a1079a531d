package datamatrix;

import com.google.zxing.EncodeHintType;
import com.google.zxing.Writer;
import com.google.zxing.Dimension;

import java.util.Map;

import com.google.zxing.common.BitMatrix;

import com.google.zxing.datamatrix.encoder.DefaultPlacement;
import com.google.zxing.datamatrix.encoder.ErrorCorrection;
import com.google.zxing.datamatrix.encoder.HighLevelEncoder;
import com.google.zxing.datamatrix.encoder.SymbolInfo;
import com.google.zxing.datamatrix.encoder.SymbolShapeHint;

import com.google.zxing.qrcode.encoder.ByteMatrix;

import com.google.zxing.BarcodeFormat;

/**
 * This class renders a Data Matrix code as a {@link BitMatrix}.
 */
public final class DataMatrixWriter implements Writer {

  /**
   * 将布尔矩阵 {@code input} 缩放到目标宽高范围内，并按需居中写入新的 {@link BitMatrix}。
   * <p>
   * 缩放以“单元”为单位进行：每个单元对应输入矩阵中的 1；
   * 缩放倍数 {@code multiple} 由目标宽高与输入宽高的最小比例得到。
   *
   * @param input  原始布尔矩阵
   * @param width  目标最小宽度
   * @param height 目标最小高度
   * @return 缩放后的 {@link BitMatrix}
   */
  private static BitMatrix scaleMatrix(ByteMatrix input, int width, int height) {
    int inputWidth = input.getWidth();
    int inputHeight = input.getHeight();
    int outputWidth = Math.max(width, inputWidth);
    int outputHeight = Math.max(height, inputHeight);

    // The scale factor is the largest whole factor that fits both axes. For example, a 14x14 input
    // asked for at 100x60 gives min(7, 4) = 4, so padding is (100-56)/2 = 22 left and (60-56)/2 =
    // 2 top. It is never below 1 because each output side is at least the input side.
    int multiple = Math.min(outputWidth / inputWidth, outputHeight / inputHeight);
    int leftPadding = (outputWidth - (inputWidth * multiple)) / 2;
    int topPadding = (outputHeight - (inputHeight * multiple)) / 2;

    BitMatrix output;

    // remove padding if requested width and height are too small
    if (height < inputHeight || width < inputWidth) {
      leftPadding = 0;
      topPadding = 0;
      output = new BitMatrix(inputWidth, inputHeight);
    } else {
      output = new BitMatrix(width, height);
    }

    output.clear();
    // 遍历输入纵坐标，按倍率放大到输出画布
    for (int inputY = 0, outputY = topPadding; inputY < inputHeight; inputY++, outputY += multiple) {
      // 遍历输入横坐标，按倍率放大到输出画布
      // Write the contents of this row of the barcode
      for (int inputX = 0, outputX = leftPadding; inputX < inputWidth; inputX++, outputX += multiple) {
        // 输入为 1 的单元块映射为矩形区域
        if (input.get(inputX, inputY) == 1) {
          // 在输出位图对应区域写入为 1
          output.setRegion(outputX, outputY, multiple, multiple);
        }
      }
    }
    return output;
  }

  // 根据 codewords 与布局信息绘制数据区的中间栅格
  private static BitMatrix buildSymbolMatrix(DefaultPlacement placement, SymbolInfo symbolInfo, int width, int height) {

    int symbolDataWidth = symbolInfo.getSymbolDataWidth();
    int symbolDataHeight = symbolInfo.getSymbolDataHeight();

    // The matrix covers the whole symbol, border rows and columns included, so matrixY and matrixX
    // advance separately from the data coordinates y and x.
    ByteMatrix matrix = new ByteMatrix(symbolInfo.getSymbolWidth(), symbolInfo.getSymbolHeight());

    int matrixY = 0;

    for (int y = 0; y < symbolDataHeight; y++) {
      // Fill the top edge with alternate 0 / 1
      int matrixX;
      // Before every matrixHeight-th data row, an extra row of alternating modules is
      // inserted, starting with 1 at column 0.
      if ((y % symbolInfo.matrixHeight) == 0) {
        matrixX = 0;
        for (int x = 0; x < symbolInfo.getSymbolWidth(); x++) {
          matrix.set(matrixX, matrixY, (x % 2) == 0);
          matrixX++;
        }
        matrixY++;
      }
      matrixX = 0;
      for (int x = 0; x < symbolDataWidth; x++) {
        // Fill the left edge with full 1
        if ((x % symbolInfo.matrixWidth) == 0) {
          matrix.set(matrixX, matrixY, true);
          matrixX++;
        }
        matrix.set(matrixX, matrixY, placement.getBit(x, y));
        matrixX++;
        // Fill the right edge with alternate 0 / 1
        if ((x % symbolInfo.matrixWidth) == (symbolInfo.matrixWidth - 1)) {
          matrix.set(matrixX, matrixY, (y % 2) == 0);
          matrixX++;
        }
      }
      matrixY++;
      // Fill the bottom edge with full 1
      if ((y % symbolInfo.matrixHeight) == (symbolInfo.matrixHeight - 1)) {
        matrixX = 0;
        for (int x = 0; x < symbolInfo.getSymbolWidth(); x++) {
          matrix.set(matrixX, matrixY, true);
          matrixX++;
        }
        matrixY++;
      }
    }

    return scaleMatrix(matrix, width, height);
  }

  @Override
  public BitMatrix encode(String contents, BarcodeFormat format, int width, int height) {
    return encode(contents, format, width, height, null);
  }

  @Override
  public BitMatrix encode(String contents, BarcodeFormat format, int width, int height, Map<EncodeHintType, ?> hints) {
    // 输入校验：空内容、格式不支持或尺寸非法
    if (contents.isEmpty()) {
      throw new IllegalArgumentException("Found empty contents");
    }

    if (format != BarcodeFormat.DATA_MATRIX) {
      throw new IllegalArgumentException("Can only encode DATA_MATRIX, but got " + format);
    }

    // Zero is allowed and yields the unscaled symbol, since scaleMatrix then takes its too-small
    // branch.
    if (width < 0 || height < 0) {
      throw new IllegalArgumentException(
          "Requested dimensions can't be negative: " + width + 'x' + height);
    }

    // Try to get force shape & min / max size
    SymbolShapeHint shape = SymbolShapeHint.FORCE_NONE;
    Dimension minSize = null;
    Dimension maxSize = null;
    if (hints != null) {
      // A hint value that is not a SymbolShapeHint throws ClassCastException here.
      SymbolShapeHint requestedShape = (SymbolShapeHint) hints.get(EncodeHintType.DATA_MATRIX_SHAPE);
      if (requestedShape != null) {
        shape = requestedShape;
      }
      minSize = (Dimension) hints.get(EncodeHintType.MIN_SIZE);
      maxSize = (Dimension) hints.get(EncodeHintType.MAX_SIZE);
    }

    //1. step: Data encodation（高阶编码）
    String encoded = HighLevelEncoder.encodeHighLevel(contents, shape, minSize, maxSize);

    SymbolInfo symbolInfo = SymbolInfo.lookup(encoded.length(), shape, minSize, maxSize, true);

    //2. step: ECC generation（纠错码计算）
    String codewords = ErrorCorrection.encodeECC200(encoded, symbolInfo);

    //3. step: Module placement in Matrix（模块布局）
    DefaultPlacement placement = new DefaultPlacement(
        codewords, symbolInfo.getSymbolDataWidth(), symbolInfo.getSymbolDataHeight());
    // The placement must be filled before buildSymbolMatrix reads its bits.
    placement.place();

    //4. step: low-level encoding（低层渲染到输出矩阵）
    return buildSymbolMatrix(placement, symbolInfo, width, height);
  }
}
