/*
 * Exercises the overlay setters, resets and batch tasks through the fake engine. Each setter is
 * invoked with an id, and its value is then read back by key from OverlayEngine.instance or
 * OverlayNative. The first test checks that values land only on the id given, that some runners
 * write under EngineParams.NO_ID, and what each reset leaves. The second runs batch, layer and
 * scope tasks on a single-thread scheduled executor. It checks what is recorded at once and what
 * appears only after the delay, and uses a latch to wait for a task run on its own thread.
 */
package app.overlay

import engine.EngineParams
import engine.OverlayEngine
import engine.OverlayNative
import model.Batch
import model.Bounds
import model.ControlBundle
import model.RgbColor
import model.LayerGroup
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import java.util.concurrent.Callable
import java.util.concurrent.CountDownLatch
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit.MILLISECONDS
import java.util.concurrent.TimeUnit.SECONDS

class OverlayTest {
    /**
     * Reads several keys for one id in the order given; a key never written reads back as null.
     */
    private fun engine(id: Int, vararg keys: String) = keys.map { OverlayEngine.instance.valueOf(id, it) }
    private fun native(id: Int, vararg keys: String) = keys.map { OverlayNative.valueOf(id, it) }

    @Test fun settersApplyTheirValueToTheIdGivenAndResetsAnyId() {
        val matrix = floatArrayOf(1f, 2f)
        listOf(VisibleSetter(true), LockedSetter(false), FlipHorizontalSetter(true), FlipVerticalSetter(false), LoopingSetter(true),
            MutedSetter(false), SelectedSetter(true), EnabledSetter(true), OpacitySetter(0.5f), RotationSetter(90f),
            ScaleSetter(2f), SpeedSetter(1.5f), EffectSetter(7), ColorsSetter(intArrayOf(1, 2)),
            MatrixSetter(matrix), RectSetter(Bounds(1.7f, 2f, 30f, 40.9f))).forEach { it(11) }
        // The readbacks show the conversions. EnabledSetter(true) reads back as 1, and arrays come
        // back as lists. Bounds(1.7, 2, 30, 40.9) is stored under crop as the whole numbers 1, 2,
        // 30, 40.
        assertEquals(listOf(true, false, true, false, true, false, true, 1, 0.5f, 90f, 2f, 1.5f, listOf(7), listOf(1, 2), listOf(1f, 2f), listOf(1, 2, 30, 40)),
            engine(11, "visible", "locked", "flipHorizontal", "flipVertical", "looping", "muted", "selected", "enabled",
                "opacity", "rotation", "scale", "speed", "effects", "colors", "matrix", "crop"))
        // Id 12 was never passed to a setter, so its keys read null: each setter touches only the
        // id it is called with.
        assertEquals(listOf(null, null), engine(12, "visible", "opacity"))

        listOf(BoolFlagSetterA(true), BoolFlagSetterB(false), BoolFlagSetterC(true), BoolFlagSetterD(true), BoolFlagSetterE(true),
            BoolFlagSetterF(true), BoolFlagSetterG(true), BoolFlagSetterH(true), BoolFlagSetterI(true), BoolFlagSetterJ(true),
            BoolFlagSetterK(true), BoolFlagSetterM(false), BoolIntSetterA(false), IntSetterJ(4), FloatSetterH(0.1f),
            FloatSetterI(0.2f), FloatSetterK(0.3f), FloatSetterM(0.4f), FloatSetterN(0.5f), FloatSetterO(0.6f),
            FloatSetterC("eye", 1f), FloatSetterD("nose", 2f), FloatSetterG("lip", 3f), FloatArraySetterE(floatArrayOf(4f)),
            FloatArraySetterF(floatArrayOf(5f, 6f)), IntArraySetterA(intArrayOf(8)), ColorSetterL(RgbColor(0.1, 0.2, 0.3)),
            BoundsSetterB("box", Bounds(0f, 0f, 16f, 9.5f, 3f))).forEach { it(13) }
        // Here BoolIntSetterA(false) reads back as 0 and ColorSetterL's three values come back as
        // floats. BoundsSetterB writes under boundsB/box, with the name in the key, and keeps only
        // 16, 9 and 3 as whole numbers from Bounds(0, 0, 16, 9.5, 3).
        assertEquals(listOf(true, false, true, true, true, true, true, true, true, true, true, false, 0, 4,
            0.1f, 0.2f, 0.3f, 0.4f, 0.5f, 0.6f, 1f, 2f, 3f, listOf(4f), listOf(5f, 6f), listOf(8), listOf(0.1f, 0.2f, 0.3f), listOf(16, 9, 3)),
            native(13, "flagA", "flagB", "flagC", "flagD", "flagE", "flagF", "flagG", "flagH", "flagI", "flagJ", "flagK", "flagM",
                "intA", "intJ", "floatH", "floatI", "floatK", "floatM", "floatN", "floatO", "floatC/eye", "floatD/nose",
                "floatG/lip", "floatArrayE", "floatArrayF", "intArrayA", "colorL", "boundsB/box"))
        // ColorRunnerN is given id 13 and is read back there. ColorRunnerO and FloatRunnerP take
        // no id, and their values are read under EngineParams.NO_ID.
        ColorRunnerN(13, 0.7f, 0.8f)(); ColorRunnerO(1f, 2f, 3f)(); FloatRunnerP(1.2f)()
        assertEquals(listOf(listOf(0.7f, 0.8f)), native(13, "colorN"))
        assertEquals(listOf(listOf(1f, 2f, 3f), 1.2f), native(EngineParams.NO_ID, "colorO", "floatP"))

        // Ids 14 and 15 get identical values; only 14 is reset, so 15 shows that a reset on one id
        // leaves another untouched.
        listOf(14, 15).forEach { id -> listOf(OpacitySetter(0.5f), RotationSetter(9f), ScaleSetter(3f), SpeedSetter(2f), RectSetter(Bounds(1f, 1f, 2f, 2f))).forEach { it(id) } }
        listOf(PositionReset, ScaleReset, RotationReset, OpacityReset, SpeedReset, CropReset, FilterReset, AnimationReset).forEach { it(14) }
        val keys = arrayOf("position", "scale", "rotation", "opacity", "speed", "crop", "filter", "animation")
        // After the resets, id 14 reads position (0, 0), scale 1, rotation 0, opacity 1 and speed
        // 1. Crop, filter and animation read null: these resets clear the key rather than write a
        // default. Id 15 never had a position set, so it reads null there.
        assertEquals(listOf(listOf(0f, 0f), 1f, 0f, 1f, 1f, null, null, null), engine(14, *keys))
        assertEquals(listOf(null, 3f, 9f, 0.5f, 2f, listOf(1, 1, 2, 2), null, null), engine(15, *keys))
    }

    @Test fun batchesAndLayersCollectLoadBindAndApplyAfterTheDelay() {
        val worker = Executors.newSingleThreadScheduledExecutor()
        // Schedules a no-op 400 ms out on the same single worker thread and blocks on it, so work
        // already scheduled there with the 100 ms and 200 ms delays is due earlier and has run
        // when this returns.
        fun settle() = worker.schedule(Callable { }, 400, MILLISECONDS).get()
        val overlay = OverlayConfig(21, worker)
        BatchTask(overlay, Batch(mapOf(1 to "p1", 2 to "p2")), 200, true)()
        BatchTaskAlt(overlay, Batch(mapOf(3 to "p3")), 100, null)(0)
        // Both batches add their items to overlay.items at once. The selection and the engine's
        // selected flag stay unset until the delay has passed.
        assertEquals(mapOf(1 to "p1", 2 to "p2", 3 to "p3"), overlay.items)
        assertNull(OverlayEngine.instance.valueOf(21, "selected"))
        settle()
        // Only the first batch's items make up the selection; the second batch's item 3 is in
        // items but not selected.
        assertEquals(mapOf(1 to "p1", 2 to "p2"), overlay.selection)
        assertEquals(listOf(true, true), listOf(overlay.finished, OverlayEngine.instance.valueOf(21, "selected")))

        val editor = OverlayEditor(22, worker)
        val face = ControlBundle("face")
        val hair = ControlBundle("hair")
        val faceGroup = LayerGroup(listOf(face), listOf(FloatSetterH(0.4f)))
        val hairGroup = LayerGroup(listOf(hair), listOf(FloatSetterI(0.7f)))
        BatchRunnerJ(editor, faceGroup, 100, hairGroup)()
        BatchSetterN(editor, hairGroup, 100, faceGroup)(0)
        // The model starts with an empty entry, then lists the bundle names in the order the
        // groups were added.
        assertEquals(listOf("", "face", "hair"), editor.model())
        assertNull(OverlayNative.valueOf(22, "floatH"))
        settle()
        assertEquals(faceGroup, editor.groups[22])
        // After the delay the face group is current for id 22. Both groups' values are applied,
        // and the two layer keys hold different sets, 1 and 2.
        assertEquals(listOf(setOf(1), setOf(2), 0.4f, 0.7f), native(22, "layersK", "layersO", "floatH", "floatI"))

        // Zeroing floatH and floatI first shows that the later settle writes both values again.
        FloatSetterH(0f)(22); FloatSetterI(0f)(22)
        LayerRunnerK(editor, face, 100, hair)()
        LayerRunnerO(editor, hair, 100, face)()
        // The selected layer is updated at once, while the highlighted one changes only after the
        // delay.
        assertEquals("hair", editor.selected[22])
        settle()
        assertEquals("face", editor.highlighted[22])
        // After the layer runners the two layer sets are swapped compared with the batch runs, and
        // both floats are back at 0.4 and 0.7.
        assertEquals(listOf(setOf(2), setOf(1), 0.4f, 0.7f), native(22, "layersK", "layersO", "floatH", "floatI"))
        FloatSetterH(0f)(22)
        // Running the scope named face writes the face group's 0.4 again after the delay.
        ScopeRunnerG(editor, "face")()
        settle()
        assertEquals(0.4f, OverlayNative.valueOf(22, "floatH"))

        // The latch lets the test wait, at most five seconds, for LatchedTaskRunner on its own
        // thread; beard is then appended to the model.
        val latch = CountDownLatch(1)
        Thread(LatchedTaskRunner("beard", editor, latch)).start()
        assertTrue(latch.await(5, SECONDS))
        assertEquals(listOf("", "face", "hair", "beard"), editor.model())
        worker.shutdown()
    }
}
