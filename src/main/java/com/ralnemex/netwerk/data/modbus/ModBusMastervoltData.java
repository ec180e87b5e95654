/*
 * Keeps parameter values for Mastervolt devices, keyed by source, idal, idb, table number and
 * index, and builds Modbus function-23 request frames. getInstance must run first, because its
 * private constructor creates the static list that the other methods use. Records are then added
 * through setMessage23Value and read back through getMessage23Value.
 */
package com.ralnemex.netwerk.data.modbus;

import com.ralnemex.netwerk.functions.BinaryFunctions;

import java.util.ArrayList;

public class ModBusMastervoltData {

    private static ModBusMastervoltData _instance;

    private int src     = 0;                // source module
    private int idal    = 0;
    private int idb     = 0;
    private int rwtype  = 0;                // 0 = read; 1 = write
    private int tabnr   = 0;
    private int index   = 0;                // parameter id
    private float value = 0;                // float value

    private static ArrayList<ModBusMastervoltData> mastervoltData;

    private byte[] request23;

    private ModBusMastervoltData(){
        mastervoltData = new ArrayList<ModBusMastervoltData>();
    }

    private ModBusMastervoltData(int src, int idal, int idb, int tabnr, int index, float value){
        this.src    = src;
        this.idal   = idal;
        this.idb    = idb;
        this.tabnr  = tabnr;
        this.index  = index;
        this.value  = value;
    }


    public static ModBusMastervoltData getInstance(){
        if(_instance == null){
            _instance = new ModBusMastervoltData();
        }
        return _instance;
    }

    public void setMessage23Value(int src, int idal, int idb, int tabnr, int index, float value){
        setMessage23Value(src, idal, idb, tabnr, index, value, -1);
    }

    /**
     * Updates the value of the first record with the same five keys, and an rwtype of -1 keeps the
     * stored rwtype. With no match a record is appended, and its rwtype stays at the field default
     * 0.
     */
    public void setMessage23Value(int src, int idal, int idb, int tabnr, int index, float value, int rwtype){
        boolean gevonden = false;
        for(ModBusMastervoltData data : mastervoltData){
            if(data.src == src && data.idal == idal && data.idb == idb && data.tabnr == tabnr && data.index == index ){
                data.value = value;
                if(rwtype != -1) data.rwtype = rwtype;
                gevonden = true;
                break;
            }
        }
        if(!gevonden){
           mastervoltData.add(new ModBusMastervoltData(src, idal, idb, tabnr, index, value));
        }
    }

    public float getMessage23Value(int src, int idal, int idb, int tabnr, int index, float valueifnotfound){
        for(ModBusMastervoltData data : mastervoltData){
            if(data.src == src && data.idal == idal && data.idb == idb && data.tabnr == tabnr && data.index == index ){
                return data.value;

            }
        }
        return valueifnotfound;
    }

    /**
     * A missing key reads as 0, the same as a stored zero.
     */
    public float getMessage23Value(int src, int idal, int idb, int tabnr, int index){
         return getMessage23Value( src,  idal,  idb,  tabnr,  index, 0);

    }

    /**
     * Returns the static list itself, so changes the caller makes alter the stored records.
     */
    public ArrayList<ModBusMastervoltData> getMasterVoltDataList(){
        return mastervoltData;
    }

    public byte[] makeRequest23Message(){

        byte[] _idb = BinaryFunctions.int2ByteArray(idb);
        byte[] _tabnr = BinaryFunctions.int2ByteArray(tabnr);
        byte[] _index = BinaryFunctions.int2ByteArray(index);

        byte[] _value = BinaryFunctions.IEEE754Float2Binary(value);

        // Builds 25 bytes: the source at 0, function 23 at 1, rwtype at 7, and at 10 the count 12
        // of data bytes 11 to 22. Those are idal (1), idb (3), table number (2), index (2) and the
        // float (4), and bytes 23 and 24 are CRC placeholders.
        request23 = new byte[]{ (byte) src, 23, 0, 0, 0, 6, 0, (byte) rwtype, 0, 6, 12, (byte) idal, _idb[2], _idb[1], _idb[0], _tabnr[1], _tabnr[0], _index[1], _index[0], _value[0], _value[1], _value[2], _value[3], 0x00, 0x00};
        // The CRC covers the first 23 bytes and fills the two placeholders from the first two
        // elements of its int2ByteArray form.
        byte[] crc = BinaryFunctions.int2ByteArray(BinaryFunctions.byteArray2ModBusCRC(request23, 23));
        request23[23] = crc[0];
        request23[24] = crc[1];
        return request23;
    }

    public boolean isWriting(){
        return rwtype == 1;
    }

    public void setReading(){
        this.rwtype = 0;
    }
    public void setWriting(){
        this.rwtype = 1;
    }

}
