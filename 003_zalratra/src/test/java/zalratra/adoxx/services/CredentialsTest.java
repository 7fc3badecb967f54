package zalratra.adoxx.services;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class CredentialsTest {

	@Test
	public void userIsTakenFromDomainOrMailStyleLoginNames() {
		// The user is the part after a backslash, or else the part before "@".
		assertEquals("jdoe", new Credentials("DOM\\jdoe", "pw", null, null).getUser());
		assertEquals("jdoe", new Credentials("jdoe@corp", "pw", null, null).getUser());
		// the backslash takes precedence over "@"
		assertEquals("jdoe@corp", new Credentials("DOM\\jdoe@corp", "pw", null, null).getUser());
		assertEquals("jdoe", new Credentials("jdoe", "pw", null, null).getUser());
		// getLoginName keeps the name exactly as given.
		assertEquals("DOM\\jdoe", new Credentials("DOM\\jdoe", "pw", null, null).getLoginName());
	}
}
