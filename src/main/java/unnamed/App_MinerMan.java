package unnamed;

import com.badlogic.gdx.Gdx;

/**
 * Classe herdada de App principal. Ela funciona
 * como um grande gerenciador de parametros global.
 */
public class App_MinerMan extends App 
{
    public World_Game game;
    public World_Menu_Confirm confirm;
    public World_Menu_Main menu;
    public World_Text_Credits credits;
    public World_Text_Help help;
    public User user;
    public App_MinerMan(Config c)
    {
        // Caps each update's delta at 1 second.
        super(c,1.0f);  
    }
    /**
     * Configura todos os gerenciadores com tudo o que 
     * é necessario para jogar e entrar no jogo sem erros.
     */
    @Override
    public void create()
    {
        // Registers this app for key and mouse events before any world is built.
        Gdx.input.setInputProcessor(this);
        // instancia Game
        game=new World_Game(this);
        game.create();        
        // instancia usuario
        user=new User(this);
        user.create();
        // game is created first and initialised only once user exists.
        game.init();
        // instancia principais views.
        confirm=new World_Menu_Confirm(this);
        confirm.create();
        menu=new World_Menu_Main(this);
        menu.create();
        help=new World_Text_Help(this);
        help.create();
        credits=new World_Text_Credits(this);
        credits.create();
        World_Dynart dynart=new World_Dynart(this);
        dynart.create();
        // World_Dynart is the first world shown. The other worlds are only built here.
        setWorld(dynart);
    }
}
