/*
 * Checks the PRPS .dat reader: a helper builds files with fixed header counts and a chosen float
 * count, one test drives test.main to a CSV, another expects a short file to throw.
 */
import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Test;

import soltalia.DatReader.UHFDataReaderDat;

public class ProgramTest {

	/**
	 * The header always claims 3 cycles by 2 phases, so fewer than 6 floats leave the file shorter
	 * than its counts.
	 */
	private File dat(int floats) throws Exception {
		float[] values = {-61.5f, -60f, -12.25f, 0f, 3f, -7.75f};
		ByteBuffer buffer = ByteBuffer.allocate(8 + floats * Float.BYTES).order(ByteOrder.LITTLE_ENDIAN);
		buffer.putInt(3).putInt(2);
		for(int i=0;i<floats;i++)
			buffer.putFloat(values[i]);
		File file = File.createTempFile("prps", ".dat");
		Files.write(file.toPath(), buffer.array());
		return file;
	}

	@Test
	public void mainWritesOneCsvLinePerCycle() throws Exception {
		File csv = File.createTempFile("prps", ".csv");
		test.main(new String[] {dat(6).getPath(), csv.getPath()});
		// Six floats split into three lines of two, in file order.
		assertEquals(Arrays.asList("-61.5,-60.0", "-12.25,0.0", "3.0,-7.75"), Files.readAllLines(csv.toPath()));
	}

	@Test(expected = BufferUnderflowException.class)
	public void datShorterThanItsCountsThrows() throws Exception {
		new UHFDataReaderDat().prpsDataParser(dat(5).getPath(), false, null);
	}

}
