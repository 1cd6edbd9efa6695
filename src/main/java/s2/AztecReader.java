/*
 * Implements the ZXing Reader for Aztec symbols with two detection passes: first on the image as
 * is, then with the mirror flag set when the first pass finds or decodes nothing. The detected
 * corner points go to an optional point callback from the hints, and the decoded text, raw bytes,
 * byte segments and error-correction level are packed into a Result stamped with the current time.
 */
package s2;

import java.util.List;
import java.util.Map;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.FormatException;
import com.google.zxing.NotFoundException;
import com.google.zxing.Reader;
import com.google.zxing.Result;
import com.google.zxing.ResultMetadataType;
import com.google.zxing.ResultPoint;
import com.google.zxing.ResultPointCallback;
import com.google.zxing.aztec.AztecDetectorResult;
import com.google.zxing.aztec.decoder.Decoder;
import com.google.zxing.aztec.detector.Detector;
import com.google.zxing.common.DecoderResult;

public final class AztecReader implements Reader {

	@Override
	public Result decode(BinaryBitmap image) throws NotFoundException, FormatException {
		return decode(image, null);
	}

	@Override
	public Result decode(BinaryBitmap image, Map<DecodeHintType, ?> hints)
			throws NotFoundException, FormatException {
		// First-pass failures are kept so that, when both passes fail, the first error is
		// rethrown, a NotFoundException ahead of a FormatException.
		NotFoundException nfe = null;
		FormatException fe = null;
		Detector detector = new Detector(image.getBlackMatrix());
		DecoderResult decoderResult = null;
		ResultPoint[] points = null;
		try {
			AztecDetectorResult scanResult = detector.detect(false);
			points = scanResult.getPoints();
			decoderResult = new Decoder().decode(scanResult);
		} catch (NotFoundException e) {
			nfe = e;
		} catch (FormatException e) {
			fe = e;
		}
		if (decoderResult == null) {
			try {
				AztecDetectorResult scanResult = detector.detect(true);
				points = scanResult.getPoints();
				decoderResult = new Decoder().decode(scanResult);
			} catch (NotFoundException | FormatException e) {
				if (nfe != null) {
					throw nfe;
				}
				if (fe != null) {
					throw fe;
				}
				throw e;
			}
		}
		if (hints != null) {
			ResultPointCallback rpcb = (ResultPointCallback) hints.get(DecodeHintType.NEED_RESULT_POINT_CALLBACK);
			if (rpcb != null) {
				// points is non-null here, because decoderResult is set only after a detect call
				// has succeeded.
				for (ResultPoint point : points) {
					rpcb.foundPossibleResultPoint(point);
				}
			}
		}
		Result result = new Result(decoderResult.getText(), decoderResult.getRawBytes(), decoderResult.getNumBits(), points, BarcodeFormat.AZTEC, System.currentTimeMillis());
		List<byte[]> byteSegments = decoderResult.getByteSegments();
		if (byteSegments != null) {
			result.putMetadata(ResultMetadataType.BYTE_SEGMENTS, byteSegments);
		}
		String ecLevel = decoderResult.getECLevel();
		if (ecLevel != null) {
			result.putMetadata(ResultMetadataType.ERROR_CORRECTION_LEVEL, ecLevel);
		}

		return result;
	}

	/**
	 * Keeps no state between decodes, so there is nothing to clear.
	 */
	@Override
	public void reset() {
	}

}
