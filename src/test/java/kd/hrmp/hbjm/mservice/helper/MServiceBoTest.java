/*
 * JUnit tests for MServiceBo's reflective helpers: toMap on one object and on lists, getter
 * discovery, getEmptyBo, the error-state accessors and a Java serialization round trip. The nested
 * subclasses are the inputs, each built to hit one case of reflection or instantiation.
 */
package kd.hrmp.hbjm.mservice.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import org.junit.Test;

public class MServiceBoTest {

    /** A caller's BO, nested so that its canonical name is not its binary name. */
    public static class Inner extends MServiceBo {
        /**
         * It has a getter but is missing from INNER_KEYS, so it is left out of the getters and the
         * maps.
         */
        private static final long serialVersionUID = 1L;
        /**
         * A final field with a public getter that the expected keys also leave out.
         */
        private final String LOGGER = "log";
        private String x = "x";
        /**
         * It has no getter, so it must not show up as a key.
         */
        private String noGetter = "hidden";

        public String getX() {
            return x;
        }

        public void setX(String x) {
            this.x = x;
        }

        public long getSerialVersionUID() {
            return serialVersionUID;
        }

        public String getLOGGER() {
            return LOGGER;
        }
    }

    /**
     * Being abstract, it cannot be instantiated, so getEmptyBo returns nothing for it.
     */
    public abstract static class AbstractBo extends MServiceBo {
    }

    public static class PrivateBo extends MServiceBo {
        /**
         * A private constructor cannot be called from outside, so getEmptyBo cannot create this
         * class.
         */
        private PrivateBo() {
        }
    }

    /**
     * The getter throws, so toMap must handle the failure rather than pass it on.
     */
    public static class FailingBo extends MServiceBo {
        private String broken;

        public String getBroken() {
            throw new IllegalStateException("broken getter");
        }
    }

    /**
     * The field x plus the three error-state properties that every BO inherits.
     */
    private static final HashSet<String> INNER_KEYS =
            new HashSet<>(Arrays.asList("x", "errorMsg", "errorCode", "success"));

    @Test
    public void toMapOfOneBoGivesEveryFieldWithAGetter() {
        Inner bo = new Inner();
        bo.setErrorCode(7);

        Map<String, Object> map = MServiceBo.toMap(bo);

        assertEquals(INNER_KEYS, map.keySet());
        assertEquals("x", map.get("x"));
        assertEquals(7, map.get("errorCode"));
        // Success is true by default even when an error code is set.
        assertEquals(true, map.get("success"));
        // With no message ever added, errorMsg maps to null.
        assertNull(map.get("errorMsg"));
        assertNull(MServiceBo.toMap((Inner) null));
    }

    @Test
    public void toMapOfAListMapsEachElementAndKeepsNulls() {
        Inner second = new Inner();
        second.setX("y");

        // A null element stays in the result as a null map in its own position.
        List<Map<String, Object>> maps = MServiceBo.toMap(Arrays.asList(new Inner(), second, null));

        assertEquals(3, maps.size());
        assertEquals("x", maps.get(0).get("x"));
        assertEquals("y", maps.get(1).get("x"));
        assertNull(maps.get(2));
        assertNull(MServiceBo.toMap((List<Inner>) null));
        // An empty list gives null, not an empty list.
        assertNull(MServiceBo.toMap(Collections.<Inner>emptyList()));
    }

    @Test
    public void getObjectReadFieldsGivesTheReadMethods() throws Exception {
        Map<String, Method> getters = MServiceBo.getObjectReadFields(Inner.class);

        assertEquals(INNER_KEYS, getters.keySet());
        assertEquals("getX", getters.get("x").getName());
        // The boolean property is read through its is-prefixed getter.
        assertEquals("isSuccess", getters.get("success").getName());
    }

    @Test
    public void aGetterThatThrowsIsLoggedNotThrown() {
        // The exception is not thrown to the caller, and the whole map comes back as null.
        assertNull(MServiceBo.toMap(new FailingBo()));
    }

    @Test
    public void getEmptyBoMakesFreshInstances() {
        List<Inner> bos = MServiceBo.getEmptyBo(Inner.class, 3);

        assertEquals(3, bos.size());
        assertNotSame(bos.get(0), bos.get(1));
        // Each instance is newly constructed, so field initializers such as x = "x" still apply.
        assertEquals("x", bos.get(2).getX());
    }

    @Test
    public void getEmptyBoSkipsRowsThatCannotBeMade() {
        assertTrue(MServiceBo.getEmptyBo(AbstractBo.class, 2).isEmpty());
        assertTrue(MServiceBo.getEmptyBo(PrivateBo.class, 2).isEmpty());
    }

    @Test
    public void errorStateJoinsMessagesAndKeepsSuccessUntilSet() {
        Inner bo = new Inner();
        // Starting from an empty message leaves no newline before "a" when messages are joined.
        bo.setErrorMsg("");
        bo.addErrorMsg("a");
        bo.addErrorMsg("b");
        bo.setErrorCode(500);

        assertEquals("a\nb", bo.getErrorMsg());
        assertEquals(500, bo.getErrorCode());
        assertTrue(bo.isSuccess());
        bo.setSuccess(false);
        assertFalse(bo.isSuccess());
    }

    @Test
    public void aSerializedBoKeepsItsFieldsAndErrorState() throws Exception {
        Inner bo = new Inner();
        bo.setX("sent");
        bo.addErrorMsg("failed");
        bo.setErrorCode(3);
        bo.setSuccess(false);

        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            out.writeObject(bo);
        }
        Inner read;
        try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray()))) {
            read = (Inner) in.readObject();
        }

        // Comparing maps checks every readable property at once, including the error state.
        assertEquals(MServiceBo.toMap(bo), MServiceBo.toMap(read));
        assertEquals("sent", read.getX());
        assertFalse(read.isSuccess());
    }
}
