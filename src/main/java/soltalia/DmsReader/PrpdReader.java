/*
 * Reads a little-endian buffer made of an int count followed by three runs of that many floats,
 * and returns them as three rows.
 */
package soltalia.DmsReader;

import java.io.FileInputStream;
import java.io.IOException;
import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class PrpdReader {

	private byte[] prpdData;
	
	public PrpdReader(String filePath) throws IOException {
		FileInputStream fis = new FileInputStream(filePath);
		byte[] prpdData  = new byte[fis.available()];
		fis.read(prpdData,0,prpdData.length);
		this.prpdData = prpdData;
	}

	public PrpdReader(byte[] prpdData) {
		this.prpdData = prpdData;
	}

	public double[][] read(){

		double[][] ret = null;
		ByteBuffer buffer = ByteBuffer.wrap(prpdData);
		buffer.order(ByteOrder.LITTLE_ENDIAN);
		int length = buffer.getInt();
		// each run needs count times 4 bytes, so a count of 10 needs 120 bytes after the int.
		if(length < 0 || length > buffer.remaining() / (3 * Float.BYTES))
			throw new BufferUnderflowException();
		ret = new double[3][length];
		for(int i=0;i<length;i++) {
			ret[0][i] = buffer.getFloat();
		}
		for(int i=0;i<length;i++) {
			ret[1][i] = buffer.getFloat();
		}
		for(int i=0;i<length;i++) {
			ret[2][i] = buffer.getFloat();
		}
		return ret;
	}

}
