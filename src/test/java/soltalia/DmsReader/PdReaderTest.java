/*
 * Tests PdReader on CRLF header lines ending at a __Data__ marker, then index bytes and floats,
 * checking the expanded grid of cycle, amplitude and value rows, a partly used last index byte,
 * path versus bytes, and underflow on a short index.
 */
package soltalia.DmsReader;

import static org.junit.Assert.assertArrayEquals;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;

import org.junit.Test;

public class PdReaderTest {

	// 2 cycles x 8 amplitudes: index bits 0x81 0x40 set rows 0, 7 and 9
	private byte[] pd(int cycleCount) throws Exception {
		return pd(cycleCount, 8);
	}

	private byte[] pd(int cycleCount, int amplitudeCount) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		out.write(("Station=Test\r\nCycleCount=" + cycleCount + "\r\nCycleAmplitudeCount=" + amplitudeCount + "\r\nDataKey=k=v\r\n__Data__\r\n").getBytes("UTF-8"));
		out.write(new byte[] {(byte)0x81, 0x40});
		out.write(ByteBuffer.allocate(12).order(ByteOrder.LITTLE_ENDIAN).putFloat(1.5f).putFloat(-2.25f).putFloat(42f).array());
		return out.toByteArray();
	}

	@Test
	public void rowsFormTheCycleAmplitudeGrid() throws Exception {
		double[][] rows = new PdReader(pd(2)).readPdData();
		double[][] expected = new double[16][];
		for(int i=0;i<16;i++)
			expected[i] = new double[] {i / 8, i % 8, i == 0 ? 1.5 : i == 7 ? -2.25 : i == 9 ? 42 : 0};
		assertArrayEquals(expected, rows);
	}

	@Test
	public void lastIndexByteMayBePartlyUsed() throws Exception {
		double[][] rows = new PdReader(pd(3, 5)).readPdData();
		// With 5 amplitudes, 15 rows fit two index bytes with one bit spare; row 9 is cycle 1,
		// amplitude 4, holding 42.
		assertArrayEquals(new double[][] {{1, 4, 42}, {2, 4, 0}}, new double[][] {rows[9], rows[14]});
	}

	@Test
	public void pathAndBytesGiveTheSameData() throws Exception {
		File file = File.createTempFile("pdData", ".dat");
		Files.write(file.toPath(), pd(2));
		assertArrayEquals(new PdReader(pd(2)).readPdData(), new PdReader(file.getPath()).readPdData());
	}

	@Test(expected = BufferUnderflowException.class)
	public void moreIndexBytesThanDataThrows() throws Exception {
		// 100 cycles of 8 amplitudes need 100 index bytes, but only 14 bytes follow the marker.
		new PdReader(pd(100)).readPdData();
	}

}
