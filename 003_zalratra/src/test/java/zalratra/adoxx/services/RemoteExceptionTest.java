package zalratra.adoxx.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import org.apache.axis.AxisFault;
import org.junit.Test;

public class RemoteExceptionTest {

	@Test
	public void adoxxFaultIsSplitAtTheLastColon() throws Exception {
		// After the prefix "ADOxx:", the text is split at the last colon: "bad:x" becomes the
		// message and "0x1" the error code.
		RemoteException e = new RemoteException(new AxisFault("ADOxx:bad:x:0x1"));
		assertEquals("bad:x", e.getMessage());
		assertEquals("0x1", e.getErrorCode());
	}

	@Test
	public void otherFaultsAreRethrownUnchanged() {
		AxisFault other = new AxisFault("Connection refused");
		try {
			// For a fault without the prefix, the constructor throws that same fault object.
			new RemoteException(other);
			fail("a fault without the ADOxx prefix must be rethrown");
		} catch (java.rmi.RemoteException e) {
			assertSame(other, e);
		}
	}
}
