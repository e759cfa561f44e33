/*
 * Passes the first command-line argument as input, true for CSV output, and the second argument as
 * destination to UHFDataReaderDat.prpsDataParser.
 */
import java.io.IOException;

import soltalia.DatReader.UHFDataReaderDat;

public class test {

	public static void main(String[] args) throws IOException {
		String filePath ="/Users/jdoe/BackupBase/Coding/Python/DatReader/Data/PDMSystemPdmSys_CouplerSPDC0001/PDMSystem-PdmSys-CouplerSPDC0001_01_20140611235502.dat";
		boolean isToCSV=true;
		String destFilePath = "/Users/jdoe/Downloads/1.csv";

		UHFDataReaderDat uhfDataReaderDat = new UHFDataReaderDat();
		// fewer than two arguments throws ArrayIndexOutOfBoundsException.
		uhfDataReaderDat.prpsDataParser(args[0],isToCSV,args[1]);
	}

}
