package se.jalvito.freja;

import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.anyInt;
import static org.mockito.Mockito.doAnswer;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.graphics.GL20;

import java.nio.IntBuffer;

import org.junit.Before;
import org.junit.BeforeClass;

import se.jalvito.freja.io.SnapshotManager;
import se.jalvito.freja.model.World;
import se.jalvito.freja.model.creature.Creature;

/**
 * Runs libGDX headless with a mocked GL, so textures, fonts and sprite batches load from the
 * game's own data.
 */
public abstract class GdxTestBase {
	protected static final String SAVE_FILE = "freja_test.sav";
	protected final SnapshotManager snapshotManager = new SnapshotManager(SAVE_FILE);

	@BeforeClass
	public static void startGdx() {
		if (Gdx.app != null) {
			return;
		}
		new HeadlessApplication(new ApplicationAdapter() {});
		GL20 gl = mock(GL20.class);
		when(gl.glCreateShader(anyInt())).thenReturn(1);
		when(gl.glCreateProgram()).thenReturn(1);
		doAnswer(call -> status(call.getArgument(1), GL20.GL_COMPILE_STATUS, call.getArgument(2)))
				.when(gl).glGetShaderiv(anyInt(), anyInt(), any(IntBuffer.class));
		doAnswer(call -> status(call.getArgument(1), GL20.GL_LINK_STATUS, call.getArgument(2)))
				.when(gl).glGetProgramiv(anyInt(), anyInt(), any(IntBuffer.class));
		Gdx.gl = gl;
		Gdx.gl20 = gl;
	}

	private static Object status(int query, int okQuery, IntBuffer result) {
		result.put(0, query == okQuery ? 1 : 0);
		return null;
	}

	@Before
	public void removeSaveFile() {
		snapshotManager.removeSnapshot();
	}

	/** A world in the start room, as GameScreen builds it for a new game. */
	protected World newWorld() {
		World world = new World(snapshotManager);
		world.changeRoom("0", true);
		return world;
	}

	/** Runs the world for about ten seconds of frames. */
	protected static void walk(World world) {
		for (int i = 0; i < 600; i++) {
			world.update(0.016f);
		}
	}

	protected static int feetX(Creature player) {
		return (int) player.getX() + (int) (player.getWidth() * player.getScale() / 2);
	}

	protected static int feetY(Creature player) {
		return (int) player.getY() + (int) (player.getHeight() * player.getScale());
	}
}
