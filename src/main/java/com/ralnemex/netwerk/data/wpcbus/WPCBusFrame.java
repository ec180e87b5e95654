/*
 * Builds and parses bus frames made of a start byte, an 11-byte header with its own 2-byte
 * checksum, and a data block with a trailing 2-byte checksum. The header holds flags, a 4-byte
 * source, a 4-byte destination and a 2-byte length. The data block holds flags, service id, object
 * type, object id, property id and optional property bytes. The two field-based constructors fill
 * the fields, then call convert2Frame to assemble the bytes and both checksums; the byte-array
 * constructor slices a received frame into the same fields and keeps its checksums as received.
 * setValue decodes another frame's property bytes into the value, min and max kept here.
 */
package com.ralnemex.netwerk.data.wpcbus;

import com.ralnemex.netwerk.functions.BinaryFunctions;

public class WPCBusFrame {
	public static final int TYPE_DATA = 1;
	public static final int TYPE_SETTING = 2;
	
	private byte[] frame;
	
	// frame general:
	private int type = TYPE_DATA;
	private byte start_byte = (byte)0xAA;
	private byte frame_flags = 0x00;
	private byte[] src_addr   = new byte[] {0x01,0x00,0x00,0x00};
	private byte[] dest_addr  = new byte[] {0x65,0x00,0x00,0x00}; 
	/**
	 * The 10 is 1 data-flag byte, 1 service id byte, 2 object type bytes, 4 object id bytes and 2
	 * property id bytes, the same sizes the parsing constructor steps over.
	 */
	private byte[] data_length = new byte[] {10,0x00}; // 10 = data length without property data
	private byte[] header_checksum = new byte[2];

	// data:
	private byte data_flags = 0x00;
	private EnumWPCServiceId service_id = EnumWPCServiceId.READ;
	private EnumWPCObjectType object_type = EnumWPCObjectType.SYS_STATE;
	private EnumWPCObjectId object = EnumWPCObjectId.WPC_STATE_OF_SYSTEM;
	private EnumWPCPropertyId property_id = EnumWPCPropertyId.VALUE;
	private byte[] property_data = new byte[0];

	// data checksum
	private byte[] data_checksum = new byte[2];
	
	// used outside Frame class:
	private double dValue = Double.NaN;
	private double dValueMin = Double.NaN;
	private double dValueMax = Double.NaN;
	

	/**
	 * Debug dump to stderr; source address and both flag bytes are not printed.
	 */
	public void output() {
		System.err.println("<WPCBusFrame>");
		System.err.println("  dest_addr:      " + BinaryFunctions.byteArray2HexString(dest_addr ));
		System.err.println("  service_id:     " + service_id.toString());
		System.err.println("  object_type:    " + object_type.toString());
		if (object != null) {System.err.println("  object_id:      " + object.toString());}
		System.err.println("  property_id:    " + property_id.toString());
		if (property_data != null) {System.err.println("  property_data: " + BinaryFunctions.byteArray2HexString(property_data));}
		if (!Double.isNaN(dValue)) {System.err.println("parsed_value: " + dValue);}
		System.err.println("  total frame:   " + BinaryFunctions.byteArray2HexString(frame));
		System.err.println("</WPCBusFrame>");
	}
	
	/**
	 * data_length is 10 plus the property data length, or 10 when property_data is null; e.g. 4
	 * property bytes give 14. convert2Frame runs last so the header checksum covers the final
	 * length.
	 */
	public WPCBusFrame (int _type, int deviceAddress, EnumWPCServiceId _service_id, EnumWPCObjectType _object_type, EnumWPCObjectId _object_id, EnumWPCPropertyId _property_id, byte[] property_data ) {
		
		type = _type;
		
		dest_addr = BinaryFunctions.int2ByteArray(deviceAddress, 4);
		service_id = _service_id;
		object_type = _object_type;
		object = _object_id;
		property_id = _property_id;
		this.property_data = property_data;
		
		if (property_data != null) {
			data_length = BinaryFunctions.int2ByteArray(10 + property_data.length, 2);
		} else {
			data_length = BinaryFunctions.int2ByteArray(10, 2);
		}
		convert2Frame();
	}
	
	/**
	 * Every header field is taken as given and arrays are stored by reference, so the caller must
	 * pass a data_length that matches the data block, and later changes to those arrays show up at
	 * the next rebuild.
	 */
	public WPCBusFrame(byte start_byte, byte frame_flags, byte[] src_addr, byte[] dest_addr, byte[] data_length, byte data_flags, 
			EnumWPCServiceId _service_id, EnumWPCObjectType _object_type, EnumWPCObjectId _object_id, EnumWPCPropertyId _property_id, 
			byte[] property_data) {
		this.start_byte = start_byte;
		this.frame_flags = frame_flags;
		this.src_addr = src_addr;
		this.dest_addr = dest_addr;
		this.data_length = data_length;
		this.data_flags = data_flags;
		this.service_id = _service_id;
		this.object_type = _object_type;
		this.object = _object_id;
		this.property_id = _property_id;
		this.property_data = property_data;
		
		convert2Frame();
	}
	
	/**
	 * Fields sit at fixed offsets: start 0, flags 1, source 2–5, destination 6–9, length 10–11,
	 * header checksum 12–13, data flags 14, service 15, object type 16–17, object id 18–21,
	 * property id 22–23. Input shorter than that throws ArrayIndexOutOfBoundsException.
	 * convert2Frame is not called, so min and max stay NaN.
	 */
	public WPCBusFrame(byte[] bytes) {
		int i = 0;
		frame = bytes;
		
		// frame:
		start_byte = bytes[i++];
		frame_flags = bytes[i++];

		System.arraycopy(bytes, i , src_addr, 0, src_addr.length);
		i += src_addr.length;

		System.arraycopy(bytes, i , dest_addr, 0, dest_addr.length);
		i += dest_addr.length;

		System.arraycopy(bytes, i , data_length, 0, data_length.length);
		i += data_length.length;

		System.arraycopy(bytes, i , header_checksum, 0, header_checksum.length);
		i += header_checksum.length;

		// data:
		data_flags = bytes[i++];

		service_id = EnumWPCServiceId.find(bytes, i);
		i++;

		object_type = EnumWPCObjectType.find(bytes, i);
		i += 2;

		object = EnumWPCObjectId.find(bytes, i);
		i += 4;

		property_id = EnumWPCPropertyId.find(bytes, i);
		i += 2;

		// optional property data, only for read frames without the error flags
		if ((data_flags != 1) && (data_flags != 3) &&
		(service_id == EnumWPCServiceId.READ)) {
			// Everything between the property id and the trailing 2-byte checksum is property
			// data, e.g. a 30-byte read frame gives 30 − 24 − 2 = 4 bytes. Flags 1 and 3 are the
			// values with the error bit set; frames that skip this branch keep the empty default
			// array.
			int property_data_length = bytes.length - i - 2;
			property_data = new byte[property_data_length];
			System.arraycopy(bytes, i , property_data, 0, property_data.length);
			i += property_data.length;
		}
		// data_checksum 2 bytes
		System.arraycopy(bytes, i , data_checksum, 0, data_checksum.length);
		i += data_checksum.length;
	}
	
	/**
	 * Rebuilds frame and both checksums from the current fields, so it must run again after any
	 * field change, as setProperty_id does.
	 */
	private void convert2Frame() {
		// construct frame[]
		// 1st: header (no start byte, no checksum)
		// 1a: frame flags 1 byte
		// 1b: src_addr 4 bytes
		// 1c: dest_addr 4 bytes
		// 1d data_length  2 bytes
		int iHeaderLength = 1 + src_addr.length + dest_addr.length + data_length.length; 
		// With 4-byte addresses and a 2-byte length the header is 1 + 4 + 4 + 2 = 11 bytes; the
		// start byte lies outside it and outside its checksum.
		byte[] header = new byte[iHeaderLength];
		int i = 0;
		header[i++] = frame_flags;
		
		for (int j=0; j<src_addr.length; j++) {
			header[i++] = src_addr[j];
		}

		for (int j=0; j<dest_addr.length; j++) {
			header[i++] = dest_addr[j];
		}

		for (int j=0; j<data_length.length; j++) {
			header[i++] = data_length[j];
		}
		
		// 1e header checksum 2 bytes!
		header_checksum = BinaryFunctions.makeWPCChecksum(header);

		
		// 2nd data (no checksum)
		// 2a: data flags
		// 2b: service ID
		// 2c: object type + object id
		// 2d: property ID
		// 2e: optional data bytes
		int iDataLength = 2 + object_type.getBytes().length + ((object != null) ? object.getBytes().length : 0) + property_id.getBytes().length;
		// The 2 counts the data-flag byte and one service id byte. Only WRITE frames append
		// property bytes, so a READ built with property data keeps it in the field but does not
		// send it.
		if (service_id == EnumWPCServiceId.WRITE) iDataLength += property_data.length;
		byte[] data = new byte[iDataLength];
		
		i = 0;
		
		// 2a: data flags
		data[i++] = data_flags;

		// 2b: service ID
		for (int j=0; j<service_id.getBytes().length; j++) {
			data[i++] = service_id.getBytes()[j];
		}

		// 2c: object type + object id
		for (int j=0; j<object_type.getBytes().length; j++) {
			data[i++] = object_type.getBytes()[j];
		}
		// A null object is allowed: its 4 bytes are left out, giving a 6-byte data block instead
		// of 10.
		if(object != null){
			for (int j=0; j<object.getBytes().length; j++) {
				data[i++] = object.getBytes()[j];
			}
		}
		
		// 2d: property ID
		for (int j=0; j<property_id.getBytes().length; j++) {
			data[i++] = property_id.getBytes()[j];
		}

		// 2e: optional data bytes
		if (service_id == EnumWPCServiceId.WRITE) {
			for (int j=0; j<property_data.length; j++) {
				data[i++] = property_data[j];
			}
		}
		// data checksum 2 bytes
		this.data_checksum = BinaryFunctions.makeWPCChecksum(data);
		
		// make frame
		int iFrameLength = 1 + header.length + header_checksum.length + data.length + data_checksum.length;
		// Start byte + header + 2 + data + 2, e.g. 1 + 11 + 2 + 10 + 2 = 26 bytes for a READ with
		// an object.
		frame = new byte[iFrameLength];
		i = 0;
		frame[i++] = start_byte;
		for(int j = 0; j < header.length; j++){
			frame[i++] = header[j];
		}
		for(int j = 0; j < header_checksum.length; j++){
			frame[i++] = header_checksum[j];
		}
		for(int j = 0; j < data.length; j++){
			frame[i++] = data[j];
		}
		for(int j = 0; j < data_checksum.length; j++){
			frame[i++] = data_checksum[j];
		}
		
		
		// TEMP hard coded Min/Max
		if (object != null && (object.getFormat() == EnumWPCFormat.BOOL ||
			object.getFormat() == EnumWPCFormat.ENUM)) {
			// BOOL and ENUM objects get a fixed 0–255 range; other formats leave min and max as
			// they were.
			this.dValueMin = 0;
			this.dValueMax = 255;
		}
		
	}

	public byte[] getHeader_checksum() {
		return header_checksum;
	}

	public byte[] getData_checksum() {
		return data_checksum;
	}

	public byte[] getFrame() {
		return frame;
	}

	public byte getStart_byte() {
		return start_byte;
	}


	/**
	 * Only the field changes; getFrame returns the old start byte until convert2Frame runs again.
	 */
	public void setStart_byte(byte start_byte) {
		this.start_byte = start_byte;
	}


	public byte getFrame_flags() {
		return frame_flags;
	}


	public int getSrc_addr() {
		// Decoded little-endian, e.g. {0x65,0,0,0} gives 101.
		return BinaryFunctions.byteArrayToIntLittleEndian(src_addr);
	}


	public int getDest_addr() {
		return BinaryFunctions.byteArrayToIntLittleEndian(dest_addr);
	}


	public int getData_length() {
		return BinaryFunctions.byteArrayToIntLittleEndian(data_length);
	}


	public byte getData_flags() {
		return data_flags;
	}


	public EnumWPCServiceId getService_id() {
		return service_id;
	}


	public EnumWPCObjectType getObjectType() {
		return object_type;
	}


	public EnumWPCObjectId getObject_id() {
		return object;
	}


	public EnumWPCPropertyId getProperty_id() {
		return property_id;
	}
	
	public void setProperty_id(EnumWPCPropertyId propId) {
		this.property_id = propId;
		// Rebuilding keeps frame and data checksum in step with the new property id.
		convert2Frame();
	}


	public byte[] getProperty_data() {
		return property_data;
	}
	
	public boolean isResponse() {
		// data_flags is a signed byte, but shifting and masking with 1 still reads bits 0 and 1
		// correctly when the sign is set.
		return (((data_flags >> 1) & 1) == 1); // 'response" bit, bit #1 of data flags
	}

	public boolean isError() {
		return (((data_flags >> 0) & 1) == 1); // 'error" bit, bit #0 of data flags
	}

	public boolean isReading() {
		return (this.service_id == EnumWPCServiceId.READ);
	}
	
	public boolean isWriting() {
		return (this.service_id == EnumWPCServiceId.WRITE);
	}

	public boolean containsValue() {
		return (property_data != null && property_data.length > 0);
	}
	
	public int getType() {
		return type;
	}

	public double getValue() {
		return dValue;
	}

	public double getValueMin() {
		return dValueMin;
	}

	public double getValueMax() {
		return dValueMax;
	}

	// --------------
	
	public void setValue(WPCBusFrame frame) {
		// FLOAT objects decode the property bytes as an IEEE 754 float, other formats as a
		// little-endian int. VALUE and VALUE_QSP go to the value, MIN_QSP and MAX_QSP to the
		// bounds, and other property ids are dropped. A null frame or object id does nothing, and
		// decode failures such as null property data are only logged.
		if (frame != null) {
			EnumWPCObjectId object_id = frame.getObject_id();
			if (object_id != null) {
				double d = Double.NaN;
				EnumWPCPropertyId property_id = frame.getProperty_id();
				byte[] property_data = frame.getProperty_data();
				try {
					if(object_id.getFormat() == EnumWPCFormat.FLOAT){
						d = BinaryFunctions.binary2IEEE754Float(property_data);
					} else {
						d = BinaryFunctions.byteArrayToIntLittleEndian(property_data);
					}
					
					if(property_id == EnumWPCPropertyId.VALUE ||
					property_id == EnumWPCPropertyId.VALUE_QSP){
						this.dValue = d;
					} else if(property_id == EnumWPCPropertyId.MIN_QSP){
						this.dValueMin = d;
					} else if(property_id == EnumWPCPropertyId.MAX_QSP){
						this.dValueMax = d;
					}
				} catch(Exception e){
					System.err.println("error setting value: " + frame.getObject_id().sName);
				}
			} 
		}
	}

}
