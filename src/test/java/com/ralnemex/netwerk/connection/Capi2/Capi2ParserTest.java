/*
 * Checks that Capi2Parser decodes an analog response into a "system,index,value" string for
 * listeners of TYPE_LBANALOGRESPONSE.
 */
package com.ralnemex.netwerk.connection.Capi2;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

class Capi2ParserTest {

	@Test
	void analogResponseReportsTheWholeSixteenBitValue() {
		List<Object> values = new ArrayList<>();
		PropertyChangeListener l = evt -> values.add(evt.getNewValue());
		Capi2Parser.getInstance().addPropertyChangeListener(Capi2Parser.TYPE_LBANALOGRESPONSE, l);
		try {
			// address 27 (0x1B): system 5, index 2, value 0x012C
			Capi2Parser.getInstance().parseMessage("1B0502012C");
			// 0x012C is 300, so both bytes of the value count, not only the low one.
			assertEquals(List.of("5,2,300"), values);
		} finally {
			// Removed in finally because the parser is a shared singleton and the listener would
			// otherwise collect later messages.
			Capi2Parser.getInstance().removePropertyChangeListener(Capi2Parser.TYPE_LBANALOGRESPONSE, l);
		}
	}
}
