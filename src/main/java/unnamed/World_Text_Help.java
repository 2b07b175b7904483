package unnamed;

/**
 * Shows the help text as a fixed page.
 */
public class World_Text_Help extends World_Text {

	public World_Text_Help (App app) {
		super(app);
		
		path = "data/texts/help.txt";
	}

}
