/*
 * End-to-end JUnit tests that drive the plug-in through the stub console Server with typed console
 * lines, checking the printed output and the YAML files it writes. Each test gets a new Server in
 * a fresh temporary folder, and the Server's constructor enables the plug-in; run returns only the
 * output of its own lines, and expect checks the last line of that output.
 */
package com.veltanix.discoblocks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.Set;
import java.util.TreeSet;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.World;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

// disco(): operator A's sponge at 1 1 1 becomes a disco block. B has no permission.
public class DiscoBlocksTest {
	/**
	 * A fresh folder per test, so config.yml and blocks.yml never carry over from one test to the
	 * next.
	 */
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	/**
	 * Collects look and inv results, log records and every player's messages.
	 */
	private final ByteArrayOutputStream out = new ByteArrayOutputStream();
	private Server server;
	private Path config;
	
	@Before
	public void enable() throws Exception {
		server = new Server(folder.getRoot(), new PrintStream(out, true, "UTF-8"));
		config = folder.getRoot().toPath().resolve("plugins/DiscoBlocks/config.yml");
	}
	
	private String run(String... lines) throws Exception {
		// Clearing first keeps earlier output out of the result.
		out.reset();
		for (String l : lines) {
			server.run(l);
		}
		// Using UTF-8 here and in the PrintStream keeps the § colour codes in give() intact.
		return out.toString("UTF-8");
	}
	
	private void expect(String end, String... lines) throws Exception {
		// Only the tail is compared, so a "[A] " prefix on a player's message is ignored.
		assertTrue(run(lines).endsWith(end + "\n"));
	}
	
	private void disco() throws Exception {
		// Op comes first, since toggle needs permission.
		run("op A", "as A db toggle", "place A 1 1 1 SPONGE");
	}
	
	private String read(Path file) throws Exception {
		return new String(Files.readAllBytes(file));
	}
	
	// The types that 100 runs of the task give the disco block at Speed 1
	private String types() throws Exception {
		// A TreeSet drops repeats and sorts the names, giving e.g. [STAINED_CLAY, WOOL] whatever
		// order they were seen in.
		Set<String> types = new TreeSet<String>();
		for (int i = 0; i < 100; i++) {
			types.add(run("tick 1", "look 1 1 1").split(":")[0]);
		}
		return types.toString();
	}
	
	@Test
	public void start() throws Exception {
		assertEquals("Speed: 20\nWoolAndGlass: false\n", read(config));
		disco();
		assertTrue(run("tick 1", "look 1 1 1").startsWith("STAINED_CLAY:"));
	}
	
	@Test
	public void help() throws Exception {
		for (String c : new String[] {"db", "discoblock", "db foo"}) {
			// The bare command, the alias and an unknown argument all print help, even to B.
			assertTrue(run("as B " + c).contains("/db setdiffblocks <boolean>"));
		}
		// Sent from the console, which give refuses.
		assertEquals("[INFO] You must be a player to do that!\n", run("db give"));
	}
	
	@Test
	public void give() throws Exception {
		// Each line is amount, material:data, display name and lore, as the stub ItemStack prints
		// them.
		String item = " x SPONGE:0, §aD§bi§cs§dc§eo§fB§1l§2o§3c§4k, [§bThis will turn, §binto a Disco, §bBlock once you, §bplace it down.]\n";
		expect("/db give [amount]", "op A", "as A db give x");
		assertEquals("1" + item + "5" + item, run("as A db give", "as A db give 5", "inv A"));
	}
	
	// After a reload the task restores the marked sponge, then recolours it 5 ticks on
	@Test
	public void speed() throws Exception {
		disco();
		expect("Speed changed to 5", "reload", "as A db speed 5");
		assertTrue(read(config).contains("Speed: 5"));
		expect("SPONGE:3", "tick 5", "look 1 1 1");
		assertTrue(run("tick 1", "look 1 1 1").startsWith("STAINED_CLAY:"));
		expect("/db speed <int>", "as A db speed");
		expect("/db speed <int>", "as A db speed x");
	}
	
	@Test
	public void setDiffBlocks() throws Exception {
		disco();
		run("as A db speed 1", "as A db setdiffblocks true");
		assertTrue(read(config).contains("WoolAndGlass: true"));
		assertEquals("[STAINED_CLAY, STAINED_GLASS, WOOL]", types());
		run("as A db setdiffblocks false");
		assertEquals("[STAINED_CLAY]", types());
		// "yes" is not accepted as a boolean.
		expect("/db setdiffblocks <boolean>", "as A db setdiffblocks yes");
	}
	
	@Test
	public void toggle() throws Exception {
		disco();
		// A's wool, B's sponge (B never toggled) and A's sponge after a second toggle must all
		// stay plain.
		run("place A 2 2 2 WOOL", "place B 3 3 3 SPONGE", "as A db toggle", "place A 4 4 4 SPONGE", "tick 1");
		assertEquals("WOOL:0\nSPONGE:0\nSPONGE:0\n", run("look 2 2 2", "look 3 3 3", "look 4 4 4"));
	}
	
	@Test
	public void reload() throws Exception {
		Files.write(config, "Speed: 1\nWoolAndGlass: true\n".getBytes());
		expect("Config reloaded!", "op A", "as A db reload");
		run("as A db speed 3");
		// Speed 3 is saved next to WoolAndGlass true, which shows the edited file was the one
		// reloaded.
		assertEquals("Speed: 3\nWoolAndGlass: true\n", read(config));
	}
	
	@Test
	public void permissions() throws Exception {
		for (String s : new String[] {"give", "speed 5", "setdiffblocks true", "toggle", "reload"}) {
			expect("You dont have permmision to do that!", "as B db " + s);
		}
		assertTrue(run("perm B discoblocks.give", "as B db give", "inv B").startsWith("1 x SPONGE"));
		// Op alone is enough for toggle.
		expect("DiscoBlocks Toggled", "op B", "as B db toggle");
	}
	
	@Test
	public void breakBlock() throws Exception {
		disco();
		// 21 ticks exceed the default Speed of 20, yet the broken block stays AIR.
		assertEquals("AIR:0\n", run("break A 1 1 1", "tick 21", "look 1 1 1"));
	}
	
	@Test
	public void persistence() throws Exception {
		disco();
		assertEquals("SPONGE:3\n", run("place A 2 2 2 SPONGE", "reload", "place B 2 2 2 SPONGE", "look 1 1 1"));
		// Entries are world,x,y,z joined by semicolons.
		assertEquals("blocks: world,1.0,1.0,1.0;world,2.0,2.0,2.0\n", read(config.resolveSibling("blocks.yml")));
		assertTrue(run("tick 21", "look 1 1 1").startsWith("STAINED_CLAY:"));
		// B's re-placed sponge keeps data 0 and is not recoloured.
		assertEquals("SPONGE:0\n", run("look 2 2 2"));
	}
	
	@Test
	public void locations() {
		World w = Bukkit.getWorld("world");
		for (Location l : new Location[] {new Location(w, 1, 2, 3), new Location(w, 1, 2, 3, 90, 15), new Location(w, 1, 2, 3, 90, 0)}) {
			Location r = DiscoBlocks.stringToLocation(DiscoBlocks.locationToString(l));
			// Compared field by field, since the stub Location has no equals.
			assertEquals(Arrays.asList(w, 1.0, 2.0, 3.0, l.getYaw(), l.getPitch()), Arrays.asList(r.getWorld(), r.getX(), r.getY(), r.getZ(), r.getYaw(), r.getPitch()));
		}
	}
}
