/*
 * Parses a byte buffer that starts with text header lines, ends the header at a line reading
 * "__Data__", and follows it with little-endian binary data. The constructor stores the header
 * lines, prints them, and puts the key=value pairs, except DataKey, into a map. It then finds the
 * byte offset just after the header by counting CRLF pairs. readPdData uses CycleCount and
 * CycleAmplitudeCount from that map to build one row per entry, holding the cycle index, the
 * amplitude index and a value. It depends on the map and on DataIndex, both of which the
 * constructor sets.
 */
package soltalia.DmsReader;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class PdReader {

	private List<String> dataList = new LinkedList<>();
	private byte[] pdData = null;
	private Map<String,String> IdentifyData = new HashMap<>();
	private int DataIndex = 1;

	public PdReader(String filePath) throws IOException {
		this(Files.readAllBytes(Paths.get(filePath)));
	}

	public PdReader(byte[] pdData) throws IOException {
		this.pdData = pdData;
		BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(new ByteArrayInputStream(pdData)));
		String line = "";

		//读标识数据
		while((line=bufferedReader.readLine() )!=null){
			dataList.add(line);
			// the "__Data__" line itself is kept, so it counts as a header line.
			if(line.trim().equals("__Data__"))
				break;
		}

		for(int i=0;i<dataList.size();i++) {
			System.out.println(dataList.get(i));
		}

		if(dataList.get(dataList.size()-1).trim().equals("__Data__"))
			System.out.println("标识数据读取成功！");
		else System.out.println("标识数据读取失败！");

		for(int i=0;i<dataList.size();i++) {
			String[] headstring = dataList.get(i).trim().split("=");
			// only lines that split into exactly two parts are kept, so "CycleCount=50" is stored,
			// while "a=b=c" and "Key=" are skipped.
			if(headstring.length==2 && !headstring[0].equals("DataKey"))
				IdentifyData.put(headstring[0], headstring[1]);
		}

		// count CRLF line endings to find where the binary data after the header starts
		int lineNumber = 0;
		// with 3 header lines, the loop stops after the third CRLF, leaving DataIndex on the first
		// byte after that LF.
		while(lineNumber!=dataList.size()) {
			if(pdData[DataIndex-1]==13 && pdData[DataIndex]==10)
				lineNumber += 1;
			DataIndex += 1;
		}

	}

	public double[][] readPdData(){

		ByteBuffer buffer = ByteBuffer.wrap(pdData,DataIndex,pdData.length-DataIndex);
		buffer.order(ByteOrder.LITTLE_ENDIAN);

		int len = Integer.parseInt(IdentifyData.get("CycleCount")) * Integer.parseInt(IdentifyData.get("CycleAmplitudeCount"));
		// one bit is needed per entry, so 50 cycles times 128 amplitudes gives 6400 entries and
		// 800 index bytes.
		if(len < 0 || (len+7)/8 > buffer.remaining())
			throw new BufferUnderflowException();
		double[][] ret = new double[len][3];
		int CycleCount = 0;
		// with an amplitude count of 4, rows 0-3 get cycle 0 and rows 4-7 get cycle 1.
		for(int i=0;i<ret.length;i++) {
			ret[i][0] = CycleCount;
			if((i+1)%Integer.parseInt(IdentifyData.get("CycleAmplitudeCount"))==0)
				CycleCount += 1;
		}
		int CycleAmplitudeCount = 0;
		for(int i=0;i<ret.length;i++) {
			ret[i][1] = CycleAmplitudeCount;
			CycleAmplitudeCount += 1;
			if(CycleAmplitudeCount==Integer.parseInt(IdentifyData.get("CycleAmplitudeCount")))
				CycleAmplitudeCount = 0;
		}

		// each bit of the index bytes tells whether a float value follows for that entry
		byte[] indexByte = new byte[(len+7)/8];
		buffer.get(indexByte);
		int indexpos = 0;
		int i = 0;
		while(i<ret.length) {

			byte curIdx = indexByte[indexpos];
			for(int j=0;j<8 && i<ret.length;j++) {
				// bits are read from the highest bit down, so the byte 10100000 gives floats to
				// its first and third rows and 0 to the rest.
				if((curIdx&0x80)==0x80) {
					ret[i][2] = buffer.getFloat();
				}
				else ret[i][2] = 0;
				curIdx = (byte)((curIdx << 1)&0xFF);
				i+=1;
			}
			indexpos++;

		}
		return ret;
	}

}
