/*
 * Tests PrpdReader on a little-endian int followed by floats, checking that a file path and the
 * same bytes yield one grid and that a larger leading int with the same six floats throws
 * BufferUnderflowException.
 */
package soltalia.DmsReader;

import static org.junit.Assert.assertArrayEquals;

import java.io.File;
import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;

import org.junit.Test;

public class PrpdReaderTest {

	private byte[] prpd(int length, float... values) {
		// The buffer holds exactly the int and the given floats with no padding, so the reader
		// finds nothing past them.
		ByteBuffer buffer = ByteBuffer.allocate(4 + values.length * Float.BYTES).order(ByteOrder.LITTLE_ENDIAN);
		buffer.putInt(length);
		for(float value : values)
			buffer.putFloat(value);
		return buffer.array();
	}

	@Test
	public void readsTheSameValuesFromFileAndBytes() throws Exception {
		byte[] data = prpd(2, 1f, 2f, -3.5f, 4f, 5.25f, 6f);
		File file = File.createTempFile("prpd", ".dat");
		Files.write(file.toPath(), data);
		double[][] expected = {{1, 2}, {-3.5, 4}, {5.25, 6}};
		assertArrayEquals(expected, new PrpdReader(file.getPath()).read());
		assertArrayEquals(expected, new PrpdReader(data).read());
	}

	@Test(expected = BufferUnderflowException.class)
	public void lengthLargerThanItsDataThrows() {
		new PrpdReader(prpd(3, 1f, 2f, 3f, 4f, 5f, 6f)).read();
	}

}
