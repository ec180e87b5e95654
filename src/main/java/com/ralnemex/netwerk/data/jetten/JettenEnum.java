/*
 * Names every switch channel of the J1, J2_P1 and J2_P2 groups with a display name and three
 * integer addresses: state, press and release. For the J1 and J2 outputs the release address is
 * always the press address plus 32 (8513 gives 8545). Several constants share press and release
 * addresses, and some J1 state addresses repeat J2_P1 ones, so anything keyed by address alone,
 * such as JettenData, treats those constants as one value.
 */
package com.ralnemex.netwerk.data.jetten;

public enum JettenEnum {

	//                         J1 ENUM
	// ----------------------------------------------------------------
	// enum variable              name					state     press 	release   
	J1_AL2			(			"J1-Interior",		3244037,  8513, 	8545 		),
	J1_BL2			( 		    "J1-ER",			3244040,  8514, 	8546 		),
	J1_CL1			( 			"J1-Navigation Instruments", 3244042, 8515, 	8547), 
	/**
	 * Shares press 8515 and release 8547 with J1_CL1; only the state addresses, 3244042 and
	 * 3244044, tell them apart.
	 */
	J1_CL3	    	( 			"J1-Tank Gauges",	3244044,  8515, 	8547 		),
	J1_DL2	    	( 		   	"J1-VHF",		    3244046,  8516, 	8548 		),
	J1_EL2	    	( 			"J1-Bow Prop",		3244049,  8517, 	8549 		),
	J1_FL1	    	( 			"J1-Wiper Speed 1",	3244051,  8518, 	8550 		),
	J1_FL3	    	( 			"J1-Wiper Speed 2",	3244053,  8518, 	8550 		),
	J1_GL1	    	( 			"J1-Freshwater Pump",	3244056,  8519, 	8551 	),
	J1_HL1	    	( 			"J1-Wastewater Pump", 3244059,8520, 	8552 		),
	J1_IL1	    	( 			"J1-Deckwater Pump", 3244062, 8521, 	8553 		),
	J1_JL1	    	( 			"J1-Bilge Bow On/Off", 3244065, 8522, 	8554 		),
	J1_JL2	    	( 			"J1-Bilge Bow Momentary", 3244066, 8522, 	8554	),
	/**
	 * The alarm entries have press and release set to 0 and carry only a state address.
	 */
	J1_JL3	    	( 			"J1-Bilge Bow Alarm",		3244067,  0, 	0 		),	
	J1_KL1	    	( 			"J1-Bilge ER On/Off",		3244068,  8523, 	8555 	),
	J1_KL2	    	( 			"J1-Bilge ER Momentary",		3244069,  8523, 	8555),
	J1_KL3	    	( 			"J1-Bilge ER Alarm",		3244070,  0, 	0 		),	
	J1_LL1	    	(			"J1-Bilge Stern On/Off", 3244071,  8524, 	8556 		),
	J1_LL2	    	( 			"J1-Bilge Stern Momentary",		3244072,  8524, 	8556),
	J1_LL3	    	( 			"J1-Bilge Stern Alarm",		3244073,  0, 	0 		),	
	/**
	 * State 3244035 is also J2_P1_CL1's, just as 3244037, 3244040, 3244042, 3244044, 3244051,
	 * 3244053 and 3244054 each appear once in J1 and once in J2_P1.
	 */
	J1_ML1	    	( 			"J1-Nav Lights",		3244035,  8525, 	8557 		),
	J1_ML2	    	( 			"J1-Anchor Lights",		3244055,  8525, 	8557 		),
	J1_NL1	    	( 			"J1-Horn",				3244054,  8526, 	8558 		),
	/**
	 * All three float switches share press 532 and release 534, which sit 2 apart rather than 32;
	 * their states 3375105 to 3375107 are consecutive.
	 */
	J1_INA	    	( 			"J1-Float Switch Bow",	3375105,   532,   534 		),
	J1_INB	    	( 			"J1-Float Switch ER",	3375106,   532,   534 		),
	J1_INC	    	( 			"J1-Float Switch Stern",  3375107,   532,   534 	),
	
	//                          J2P1 ENUM
	// ------------------------------------------------------------------
	// enum variable	         name					    state 	 press    release     
	J2_P1_AL1		( 		    "J2_P1-Water Pump",			 3244033,	8513,	8545 		),
	/**
	 * The J2_P1 press addresses 8513 to 8524 are the same numbers J1 uses.
	 */
	J2_P1_BL1		( 		    "J2_P1-WCD",				 3244034,	8514,   8546 		),
	J2_P1_CL1		( 			"J2_P1-Salt Water",		 3244035,	8515,	8547),
	J2_P1_DL1	    ( 			"J2_P1-Light Head 1",		 3244036,	8516,	8548 		),
	J2_P1_DL2   	( 		 	"J2_P1-Light Head 2",         3244048,	8516,	8548 	),
	J2_P1_EL1	    ( 			"J2_P1-Light Salon",		 3244037,	8517,	8549 		),
	J2_P1_FL1	    ( 			"J2_P1-Light Guest",		 3244038,	8518,	8550 		),
	J2_P1_GL1	    ( 			"J2_P1-Bilge FWD On/Off",	3244039,	8519,	8551 		),
	J2_P1_GL2	    ( 			"J2_P1-Bilge FWD Momentary",	 3244051,	8519,	8551),
	J2_P1_HL1	    ( 			"J2_P1-Bilge ER On/Off",		 3244040,	8520,	8552 		),
	J2_P1_HL2	    ( 			"J2_P1-Bilge ER Momentary",	3244052,	8520,   8552 		),
	J2_P1_IL1	    ( 			"J2_P1-Light Stairs 1",		 3244041,	8521,	8553 		),
	J2_P1_IL2	    ( 			"J2_P1-Light Stairs 2",		 3244053,	8521,	8553 		),
	J2_P1_JL1	    ( 			"J2_P1-Light Night 1",		 3244042,	8522,	8554 		),
	J2_P1_JL2	    ( 			"J2_P1-Light Night 2",		 	3244054,	8522,	8554 	),
	J2_P1_KL1	    ( 			"J2_P1-Light LED",			 	3244043,	8523,	8555 		),
	J2_P1_LL1	    ( 			"J2_P1-Light Owner",		 	3244044,	8524,	8556),
	
	//                           J2P2 ENUM 
	//--------------------------------------------------------------------
	// enum			name		                state 	press    release  
	J2_P2_AL1	    ("J2_P2-Horn",					3309569,  8769,  8801),
	/**
	 * J2_P2 states run from 3309569 to 3309580 and presses from 8769 to 8780, each rising by one
	 * per constant in declaration order.
	 */
	J2_P2_BL1	    ("J2_P2-Light Nav",			    3309570, 8770, 8802),
	J2_P2_CL1	    ("J2_P2-Light Anchor",			3309571, 8771, 8803),
	J2_P2_DL1	    ("J2_P2-Light Bow",			    3309572, 8772,	8804),
	J2_P2_EL1	    ("J2_P2-Vent ER",				3309573, 8773, 8805),
	J2_P2_FL1	    ("J2_P2-Light ER",			    3309574, 8774, 8806),
	J2_P2_GL1	    ("J2_P2-Instruments",			3309575, 8775, 8807),
	J2_P2_HL1	    ("J2_P2-VHF",					3309576, 8776, 8808),
	J2_P2_IL1	    ("J2_P2-Spare",			        3309577, 8777, 8809),
	J2_P2_JL1	    ("J2_P2-KVH",					3309578, 8778, 8810),
	J2_P2_KL1	    ("J2_P2-Hydraulic",  			3309579, 8779, 8811),
	J2_P2_LL1	    ("J2_P2-Light Front",			3309580, 8780, 8812);
	// ENUM DATA
	String name;
	/**
	 * Display text from the first argument; getName returns this field, not the identifier of the
	 * constant.
	 */
	int state;
	/**
	 * Address for the state message, such as the one makeJettenStateMessage builds.
	 */
	int pressed;
	/**
	 * Addresses for the press and release messages; 0 where the channel has none.
	 */
	int released;


	JettenEnum(String name, int state, int pressed, int released){
		this.name = name;
		this.state = state;
		this.pressed = pressed;
		this.released = released;
	}
	
	// Get naming & addresses
	public String getName(){
		return name;
	}
	
	public int getState(){
		return state;
	}
	
	public int getPressed(){
		return pressed;
	}
	public int getReleased(){
		return released;
	}

}
