/*
 * Resolves a generator model code to its display label. Constants are grouped by code range, each
 * pairing a code with the text shown to users. get is the only public entry point; it searches the
 * constants and returns their label, or the number itself as text when no constant matches.
 * GensetData calls it once per status frame and keeps the resulting string.
 */
package com.ralnemex.netwerk.data.genset;

public enum GeneratorType {
	/**
	 * Code 0 resolves to an empty label rather than to the "0" that the fallback in get would
	 * produce.
	 */
	UNKNOWN_GENTYPE (0x00,""),
    SC3_5_230V (0x01,"SC-3.5 230V"), 
    SC6_230V   (0x02,"SC-6 230V"),	
    SC8_230V   (0x03,"SC-8 230V"),
    SC12_230V  (0x04,"SC-12 230V"),
    SC16_230V  (0x05,"SC-16 230V"),
    SC10_230V  (0x06,"SC-10 230V"),
    SC15_230V  (0x07,"SC-15 230V"),
    SC20_230V  (0x08,"SC-20 230V"),
    SC3_230V   (0x09,"SC-3 230V"),
    GV7i_230V  (0x0D,"GV-7i 230V"),
	GV2_230V   (0x0F,"GV-2 230V"),
	
    SQ6_230V(0x20,"SQ-6 230V"),
    SQ12_230V(0x21,"SQ-12 230V"),
    SQ16_230V(0x22,"SQ-16 230V"),
    SQ25_230V(0x23,"SQ-25 230V"),
    SQ8_230V(0x24,"SQ-8 230V"),
    SQ10_230V(0x25,"SQ-10 230V"),
    SQ20_230V(0x26,"SQ-20 230V"),
    
    SQ12_3fase_230V(0x28,"SQ-12_3fase 230V"),
    SQ16_3fase_230V(0x29,"SQ-16_3fase 230V"),
    SQ25_3fase_230V(0x2A,"SQ-25_3fase 230V"),	
    
    SC3_5_120V(0x40,"SC-3.5 120V"),
    SC6_120V  (0x41,"SC-6 120V"),
    SC8_120V  (0x42,"SC-8 120V"),
    SC12_120V (0x43,"SC-12 120V"),
    SC16_120V (0x44,"SC-16 120V"),
    SC11_120V (0x45,"SC-11 120V"),
    
    SQ7_120V(0x60,"SQ-7 120V"),
    SQ15_120V(0x61,"SQ-15 120V"),
    SQ20_120V(0x62,"SQ-20 120V"),
    SQ30_120V(0x63,"SQ-30 120V"),
    SQ9_5_120V(0x64,"SQ-9.5 120V"),
    SQ12_5_120V(0x65,"SQ-12.5 120V"),
    SQ11_120V(0x66,"SQ-11 120V"),
    
    SQ15_3fase_120V(0x80,"SQ-15_3fase 120V"),
    SQ20_3fase_120V(0x81,"SQ-20_3fase 120V"),
    SQ30_3fase_120V(0x82,"SQ-30_3fase 120V"),
    
    SQ15_3fase_240V(0x83,"SQ-15_3fase 240V"),
    SQ20_3fase_240V(0x84,"SQ-20_3fase 240V"),
    SQ30_3fase_240V(0x85,"SQ-30_3fase 240V");
    
    private int 	iType 	= 0;    
    private String 	sName 	= "";
    
    private GeneratorType(int type, String name) {
		iType 	= type;
		sName	= name;
	    
    }

    /**
     * Linear search in declaration order, where the first match wins, so codes must stay unique.
     * For example, 0x21 yields "SQ-12 230V", and the unlisted code 0x0A yields "10".
     */
    public static String get(int type) {
		for (GeneratorType gt: values()) {
			if (gt.getType() == type)
				return gt.getName(); 
		}
		
		// Decimal text of the code, so an unrecognised model still shows something identifiable.
		return "" + type;
    }

	/**
	 * These getters are private, so callers can only reach the label through get and never the
	 * enum constants themselves.
	 */
	private int getType() {
		return iType;
	}
	
	private String getName() {
		return sName;
	}
}
