/*
 * Declares an empty public class with no fields or methods.
 */
package soltalia.DatReader;

public class UHFDataReaderCSV {
}
