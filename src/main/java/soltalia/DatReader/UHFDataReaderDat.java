/*
 * Parses a little-endian .dat file into a cycle-by-phase grid of doubles after checking its header
 * counts against the bytes present, and can also write that grid as CSV, one line per cycle.
 */
package soltalia.DatReader;

import java.io.IOException;
import java.io.PrintWriter;
import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.nio.file.Paths;

public class UHFDataReaderDat {

	// .dat layout: int32 cycle count, int32 phase-window count, then the float32 amplitudes cycle after cycle
	public double[][] prpsDataParser(String filePath, boolean isToCSV, String destFilePath) throws IOException {
		byte[] prpsData = Files.readAllBytes(Paths.get(filePath));

		ByteBuffer buffer = ByteBuffer.wrap(prpsData);
		buffer.order(ByteOrder.LITTLE_ENDIAN);
		int cycleCount = buffer.getInt();
		int phaseCount = buffer.getInt();
		// The long product avoids int overflow; counts 3 and 2 need 6 floats, so 5 floats left
		// throw before allocation.
		if(cycleCount < 0 || phaseCount < 0 || (long)cycleCount * phaseCount > buffer.remaining() / Float.BYTES)
			throw new BufferUnderflowException();
		double[][] ret = new double[cycleCount][phaseCount];
		for(int i=0;i<cycleCount;i++) {
			for(int j=0;j<phaseCount;j++) {
				ret[i][j] = buffer.getFloat();
			}
		}

		if(isToCSV) {
			PrintWriter writer = new PrintWriter(destFilePath);
			for(int i=0;i<cycleCount;i++) {
				for(int j=0;j<phaseCount;j++) {
					if(j>0)
						writer.print(",");
					writer.print(ret[i][j]);
				}
				writer.println();
			}
			writer.close();
		}
		return ret;
	}

}
