/*
 * Covers three groups. WrappedList views over one key's values must keep the owner's map entry and
 * totalSize in step with every change made through the list, its iterators and its sublists.
 * FieldMath arithmetic on ten-limb numbers is compared with BigInteger modulo 2^255−19.
 * ResultMapper sends a request through RemoteService and maps the FutureResult that comes back.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.os.Bundle;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.ConcurrentModificationException;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.Random;
import java.util.RandomAccess;
import java.util.concurrent.ExecutionException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LibraryTest {
    /**
     * Equals 2^255 − 19; value reduces every limb vector modulo it before comparing.
     */
    private static final BigInteger P = BigInteger.ONE.shiftLeft(255).subtract(BigInteger.valueOf(19));

    @Test
    public void wrappedListKeepsTheMapRight() {
        MultiValueMap owner = new MultiValueMap();
        List<Object> values = new ArrayList<>();
        WrappedList list = new WrappedList(owner, "k", values, null);
        list.add("a");
        // The first add stores the very list passed in under "k", not a copy, which the identity
        // check confirms.
        assertSame(values, owner.map.get("k"));
        list.addAll(Arrays.asList("b", "c", "d"));
        // Over [a, b, c, d], subList(1, 3) is [b, c]. Removing b leaves [a, c, d], and the
        // iterator then removes a, giving [c, d] with totalSize 2.
        List<Object> sub = list.subList(1, 3);
        assertTrue(sub instanceof RandomAccess);
        sub.remove("b");
        Iterator<Object> it = list.iterator();
        it.next();
        it.remove();
        assertEquals(Arrays.asList("c", "d"), values);
        assertEquals(2, owner.totalSize);
        list.clear();
        // Clearing the list drops the key from the map entirely instead of leaving an empty list.
        assertTrue(owner.map.isEmpty());
        assertEquals(0, owner.totalSize);
    }

    @Test
    public void listIteratorsOverAnIndex() {
        MultiValueIndex owner = new MultiValueIndex();
        WrappedList list = new WrappedList(owner, "k", new ArrayList<>(), null);
        ListIterator<Object> it = list.listIterator();
        assertTrue(it instanceof IndexListIterator);
        // After adding a and b, previous() steps back over b, set replaces it with B, and remove()
        // deletes it, leaving [a]. listIterator(1).previous() then returns a, and removing it
        // empties the key.
        it.add("a");
        it.add("b");
        assertEquals(Arrays.asList("a", "b"), owner.map.get("k"));
        assertEquals(2, owner.totalSize);
        it.previous();
        it.set("B");
        it.remove();
        it = list.listIterator(1);
        it.previous();
        it.remove();
        assertTrue(owner.map.isEmpty());
        assertEquals(0, owner.totalSize);
        // Even an empty sublist over an index owner is a RandomAccessIndexList.
        assertTrue(new WrappedList(owner, "k", new ArrayList<>(), null).subList(0, 0) instanceof RandomAccessIndexList);
    }

    @Test
    public void replacedCollectionsFailFast() {
        MultiValueMap owner = new MultiValueMap();
        WrappedList list = new WrappedList(owner, "k", new ArrayList<>(), null);
        Iterator<Object> it = list.iterator();
        List<Object> sub = list.subList(0, 0);
        // Putting a new list straight into the map makes the older iterator and sublist throw
        // ConcurrentModificationException on their next use, while the list itself now reads
        // ["x"].
        owner.map.put("k", new ArrayList<>(Arrays.asList("x")));
        try {
            it.hasNext();
            fail();
        } catch (ConcurrentModificationException expected) {
        }
        try {
            sub.size();
            fail();
        } catch (ConcurrentModificationException expected) {
        }
        assertEquals(Arrays.asList("x"), list);
    }

    private static BigInteger value(long[] limbs) {
        BigInteger sum = BigInteger.ZERO;
        for (int i = 0; i < 10; i++) {
            // Limb i weighs 2^ceil(25.5 * i).
            sum = sum.add(BigInteger.valueOf(limbs[i]).shiftLeft((51 * i + 1) / 2));
        }
        return sum.mod(P);
    }

    private static long[] random(Random random) {
        long[] limbs = new long[10];
        for (int i = 0; i < 10; i++) {
            // Even limbs get 26 bits and odd limbs 25, which matches the gaps between the weights
            // (26, then 25), so each random limb fits below the weight of the next one.
            limbs[i] = random.nextInt(1 << (i % 2 == 0 ? 26 : 25));
        }
        return limbs;
    }

    @Test
    public void fieldArithmeticMatchesBigInteger() {
        // A fixed seed makes any failing case repeat.
        Random random = new Random(25519);
        for (int n = 0; n < 200; n++) {
            long[] a = random(random);
            long[] b = random(random);
            long[] out = new long[10];
            FieldMath.sum(out, a, b);
            assertEquals(value(a).add(value(b)).mod(P), value(out));
            FieldMath.sub(out, a, b);
            assertEquals(value(a).subtract(value(b)).mod(P), value(out));
            FieldMath.sum(out, a, b);
            // out is both the destination and the first factor, so mult must work when its output
            // aliases an input.
            FieldMath.mult(out, out, b);
            assertEquals(value(a).add(value(b)).multiply(value(b)).mod(P), value(out));
        }
        // 2d * 121666 = -2 * 121665 modulo p.
        assertEquals(BigInteger.valueOf(-243330).mod(P), value(CurveConstants.D2).multiply(BigInteger.valueOf(121666)).mod(P));
        // A PrecomputedPoint built from (x, y, z) and t holds y+x, y−x and t·D2.
        // multiplyBy(product, x) multiplies x by the stored z.
        long[] x = random(random), y = random(random), z = random(random), t = random(random);
        PrecomputedPoint point = new PrecomputedPoint(new PointSource(new PointData(x, y, z), t));
        assertEquals(value(y).add(value(x)).mod(P), value(point.yPlusX));
        assertEquals(value(y).subtract(value(x)).mod(P), value(point.yMinusX));
        assertEquals(value(t).multiply(value(CurveConstants.D2)).mod(P), value(point.t2d));
        long[] product = new long[10];
        point.multiplyBy(product, x);
        assertEquals(value(x).multiply(value(z)).mod(P), value(product));
    }

    @Test
    public void resultMapperSendsAndMaps() throws Exception {
        FutureResult primary = new FutureResult();
        FutureResult fallback = new FutureResult();
        int[] modes = new int[2];
        RemoteService service = new RemoteService() {
            public FutureResult requestPrimary(ReceiverRequest request, int mode) { modes[0] = mode; return primary; }
            public FutureResult requestFallback(ReceiverRequest request, int mode) { modes[1] = mode; return fallback; }
        };
        ReceiverRequest request = new ReceiverRequest(new Bundle());
        // On the primary path, apply sets the "ls" extra, calls requestPrimary with mode 4 and
        // maps "answer" into a ResponseInfo with route 1.
        FutureResult first = new ResultMapper(new RequestHandler(() -> service, new BackgroundExecutor()), request, 4, 0).apply(new ResponseInfo(null, 0));
        assertTrue(request.extras.getBoolean("ls"));
        primary.complete("answer");
        ResponseInfo info = (ResponseInfo) first.get();
        assertEquals("answer 1 4", info.value + " " + info.route + " " + modes[0]);
        // On the fallback path, apply takes a Throwable and calls requestFallback with mode 5. A
        // failure there comes out of get() as an ExecutionException whose cause is the original
        // exception.
        FutureResult second = new ResultMapper(new FallbackHandler(() -> service, new BackgroundExecutor()), new ReceiverRequest(null), 5, 1).apply(new Throwable());
        fallback.completeExceptionally(new IllegalStateException("down"));
        try {
            second.get();
            fail();
        } catch (ExecutionException expected) {
            assertEquals("down", expected.getCause().getMessage());
        }
        assertEquals(5, modes[1]);
    }
}
