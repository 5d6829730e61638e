/**
 * Chooses how to launch from the first argument: "-fullscreen" or "-window" start the game
 * directly at 1024x768 with vsync, and anything else, or no argument, opens the launcher window.
 */
public class TestGameDesktop
{
	public static void main(String[] args)
	{
		boolean fullscreen = args.length > 0 && "-fullscreen".equals(args[0]);
		boolean window = args.length > 0 && "-window".equals(args[0]);
		
		if(fullscreen)
		{
			GameStarter gameStarter = new GameStarter();
			gameStarter.startGame(true, true, 1024, 768);
		}
		else if(window)
		{
			GameStarter gameStarter = new GameStarter();
			gameStarter.startGame(false, true, 1024, 768);
		}
		else
		{
			FirstFrame firstFrame = new FirstFrame();
			firstFrame.start();
		}
	}
}
