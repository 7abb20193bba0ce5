/*
 * Evaluates one of eight piecewise curves at x, chosen by the type code, using the shared
 * TransferParams. Types 2 and 3 use a power segment at or above threshold and a linear segment
 * below it. Types 6 and 7 invert those by solving for the input. Types 0, 1, 4 and 5 delegate to
 * TransferTables.
 */
package unnamed;

public final class CurveEvaluator implements DoubleTransform {
	public final int type;
	public final TransferParams params;

	public CurveEvaluator(TransferParams transferParams, int type) {
		this.type = type;
		this.params = transferParams;
	}

	@Override
	public final double transform(double x) {
		double result;
		switch (this.type) {
			case 0:
				result = TransferTables.transfer(this.params, x);
				break;
			case 1:
				result = TransferTables.transferAlt(this.params, x);
				break;
			case 2: {
				double scale = this.params.scale;
				double offset = this.params.offset;
				double slope = this.params.slope;
				double threshold = this.params.threshold;
				double gamma = this.params.gamma;
				// Example with scale 1, offset 0, gamma 2, threshold 0.5 and slope 0.25: x = 0.8
				// gives 0.64, and x = 0.4 gives 0.1.
				result = x >= threshold ? Math.pow((scale * x) + offset, gamma) : x * slope;
				break;
			}
			case 3: {
				double scale = this.params.scale;
				double offset = this.params.offset;
				double slope = this.params.slope;
				double threshold = this.params.threshold;
				double powerOffset = this.params.powerOffset;
				double linearOffset = this.params.linearOffset;
				double gamma = this.params.gamma;
				if (x >= threshold) {
					x = Math.pow((scale * x) + offset, gamma) + powerOffset;
				} else {
					x = (x * slope) + linearOffset;
				}
				result = x;
				break;
			}
			case 4:
				result = TransferTables.inverseTransfer(this.params, x);
				break;
			case 5:
				result = TransferTables.inverseTransferAlt(this.params, x);
				break;
			case 6: {
				double scale = this.params.scale;
				double offset = this.params.offset;
				double slope = this.params.slope;
				double threshold = this.params.threshold;
				double gamma = this.params.gamma;
				// The cutoff is threshold times slope, the value the linear segment reaches at
				// threshold. With the type 2 example, 0.1 falls below it and maps back to 0.4.
				if (x >= threshold * slope) {
					// With the type 2 example, x = 0.64 gives sqrt(0.64) = 0.8, minus offset 0,
					// divided by scale 1, which is 0.8 and recovers the original input.
					result = (Math.pow(x, 1.0d / gamma) - offset) / scale;
					break;
				} else {
					result = x / slope;
					break;
				}
			}
			default: {
				double scale = this.params.scale;
				double offset = this.params.offset;
				double slope = this.params.slope;
				double threshold = this.params.threshold;
				double powerOffset = this.params.powerOffset;
				double linearOffset = this.params.linearOffset;
				double gamma = this.params.gamma;
				// Inverse of type 3: powerOffset or linearOffset is subtracted before the power or
				// the slope is undone.
				if (x >= slope * threshold) {
					result = (Math.pow(x - powerOffset, 1.0d / gamma) - offset) / scale;
					break;
				} else {
					result = (x - linearOffset) / slope;
					break;
				}
			}
		}
		return result;
	}
}
