package unnamed;

/**
 * Shows the credits text, scrolling it in a loop.
 */
public class World_Text_Credits extends World_Text {

	public World_Text_Credits (App app) {
		super(app);
		
		path = "data/texts/credits.txt";
		scroll = true;
	}
	
}
