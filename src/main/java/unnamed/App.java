package unnamed;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.math.Vector2;

import java.util.HashMap;

/**
 * Classe Base para design de Jogos.
 * Classe que permite graficos otimizados com controles de mouse e teclado.
 */
public class App implements ApplicationListener,InputProcessor
{
    protected World world;
    protected Config config;
    /**
     * Upper bound for getDeltaTime(), so a long stall yields at most this many seconds.
     */
    protected float maxDeltaTime=1.0f;
    protected float time;
    /**
     * Shared by every App instance. Keys never pressed have no entry and read as up.
     */
    private static HashMap<Integer,Boolean> keyStatus=new HashMap<Integer,Boolean>();
    public static Vector2 mousePos=new Vector2();
    public static Vector2 lastMousePos=new Vector2();
    public static Vector2 mouseMove=new Vector2();
    public static boolean isMouseMoved;
    public static boolean isMouseDown;
    /**
     * Gerenciador de recursos. Assets para uso do jogo.
     * Basta chamar App.assets.
     */
    public static AssetManager assets=new AssetManager();
    /**
     * Key code of the last newly pressed key, or 0 when there is none. It is cleared after each
     * world update, so only the next update sees a press.
     */
    public static int keyPressed;
    
    protected Music music;
    protected String musicPath="";
    /**
     * Construtor da Classe base.
     * @param c Gerenciador de configuração. 
     * @param mdt Tempo maximo em deltaTime do jogo. 
     */
    public App(Config c,float mdt)
    {
        config=c;
        maxDeltaTime=mdt;
    }
    /**
     * Criação do Framework. Desliga o VSync.
     */
    @Override
    public void create()
    {
        Gdx.graphics.setVSync(false);
    }
    /**
     * Fixar o mundo ativo. A classe World controla a logica dos jogos.
     * @param w 
     */
    public void setWorld(World w)
    {
        world=w;
    }
    /**
     * Retornar o mundo ativo. A classe World controla a logica dos jogos.
     * @return World
     */
    public World getWorld()
    {
        return world;
    }
    /**
     * Retornar a configuração.
     * @return Config
     */
    public Config getConfig()
    {
        return config;
    }
    /**
     * Renda os objetos na tela.
     */
    @Override
    public void render()
    {       
        if(world==null)
            return;
        // calc. o rate de atualização. 30 QPS.
        time+=Gdx.graphics.getDeltaTime();
        mouseMove.set(0,0);
        isMouseMoved=false;
        lastMousePos.set(mousePos);
        mousePos.set(Gdx.input.getX(),Gdx.input.getY());
        if(lastMousePos.x!=mousePos.x || lastMousePos.y!=mousePos.y){
            // The delta is previous minus current, so moving the mouse right gives a negative x.
            mouseMove.set(lastMousePos.x-mousePos.x,lastMousePos.y-mousePos.y);
            isMouseMoved=true;
        }
        // Logic runs only after more than 0.0337 s has built up, about 30 updates per second. Time
        // then restarts at 0, so getDeltaTime() reads 0 during the render that follows.
        if(time>0.0337f){
            world.update();
            time=0;
            keyPressed=0;
        }
        else
        {
            // VSync is off, so frames without an update sleep 10 ms instead of spinning.
            try
            {
                Thread.sleep(10);
            }
            catch(Exception e)
            {
                System.out.println(e);
            }
        }
        // Drawing happens on every frame, whether or not an update ran.
        world.render();
    }
    /**
     * Salva a configuração e libera a musica.
     */
    @Override
    public void dispose()
    {
        // Settings are written to storage on every exit.
        config.save();
        if(music!=null)
            music.dispose();
    }
    @Override
    public void pause()
    {
    }
    /**
     * Verifica o redimensionamento da tela.
     * @param width
     * @param height 
     */
    @Override
    public void resize(int width,int height)
    {
        if(world==null)
            return;
        world.resize(width,height);
    }
    @Override
    public void resume()
    {
    }
    @Override
    public boolean keyDown(int key)
    {
        // Only a key that was up sets keyPressed.
        if(!isKeyDown(key))
            keyPressed=key;
        keyStatus.put(key,true);
        return false;
    }
    @Override
    public boolean keyUp(int key)
    {
        // A release for a key that was never pressed adds no entry.
        if(keyStatus.containsKey(key))
            keyStatus.put(key,false);
        return false;
    }
    /**
     * Verifica se uma tecla especifica está pressionada. 
     * @param key Instancia da tecla Ex. Keys.A;
     * @return 
     */
    public static boolean isKeyDown(int key)
    {
        if(keyStatus.containsKey(key))
            return keyStatus.get(key);
        return false;
    }
    @Override
    public boolean keyTyped(char key)
    {
        return false;
    }
    @Override
    public boolean scrolled(int amount)
    {
        return false;
    }
    @Override
    public boolean touchDown(int x,int y,int pointer,int button)
    {
        isMouseDown=true;
        return false;
    }
    @Override
    public boolean touchDragged(int x,int y,int pointer)
    {
        return false;
    }
    @Override
    public boolean mouseMoved(int x,int y)
    {
        return false;
    }
    @Override
    public boolean touchUp(int x,int y,int pointer,int button)
    {
        isMouseDown=false;
        return false;
    }
    /**
     * Retorna o deltaTime.
     * @return float 
     */
    public float getDeltaTime()
    {
        // This is the seconds built up since the last update, capped at maxDeltaTime. For example,
        // 0.04 with a cap of 1.0 stays 0.04.
        float dt=time;
        if(dt>maxDeltaTime)
            dt=maxDeltaTime;
        return dt;
    }
    public void setMusicVolume(float v)
    {
        // playMusic() must have run first, because music is null until then.
        music.setVolume(v);
    }
    public void playMusic(String path)
    {
        // Music files mirror texture paths, so "x/textures/a.png" becomes "x/musics/a.ogg".
        path=path.replace("/textures/","/musics/");
        path=path.replace(".png",".ogg");
        // Asking for the same track again leaves the current one playing.
        if(path.equals(musicPath))
            return;
        musicPath=path;
        // The previous track is stopped and disposed before the next one loads.
        if(music!=null)
        {
            if(music.isPlaying())
                music.stop();
            music.dispose();
        }
        music=Gdx.audio.newMusic(Gdx.files.internal(path));
        music.setLooping(true);
        music.setVolume(0.4f);
        music.play();
        // A "music" setting of 0, or no setting at all, mutes the track but keeps it playing.
        if(config.getInt("music",0)==0)
            setMusicVolume(0);
    }
}
