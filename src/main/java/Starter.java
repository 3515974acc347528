import pl.norlato.rew.Main;

/**
 * Entry point with no package; passes all command-line arguments unchanged to Main.start.
 */
public class Starter {

	public static void main(String[] args) {
		Main.start( args );

	}

}
