/*
 * Builds and shows a small Swing launcher window where the player picks fullscreen or windowed
 * mode and then starts the game or quits. The constructor sets the system look and feel, places a
 * titled mode group above a row of two buttons, and registers the frame itself as the listener for
 * both buttons. start() must be called afterwards to size and show the window. Pressing the start
 * button hands the chosen mode to GameStarter and hides this window.
 */
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;

public class FirstFrame extends JFrame implements ActionListener
{
	private static final long serialVersionUID = 1L;
	private JButton btnStartGame;
	private JButton btnQuit;
	private JRadioButton btnFullscreen;
	
	
	public FirstFrame()
	{
		// The look and feel is set before any component is created, so every widget picks it up;
		// any failure is only printed and construction carries on.
		try
		{
			UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
		}
		catch (ClassNotFoundException e) {
			e.printStackTrace();
		}
		catch (InstantiationException e) {
			e.printStackTrace();
		}
		catch (IllegalAccessException e) {
			e.printStackTrace();
		}
		catch (UnsupportedLookAndFeelException e) {
			e.printStackTrace();
		}
		
		setDefaultCloseOperation (JFrame.EXIT_ON_CLOSE);
		setTitle("Freja and the sequel - starter");
		
		JPanel mainPanel = new JPanel();
		JPanel screenSettingsPanel = new JPanel();
		JPanel buttonsPanel = new JPanel();
        mainPanel.setLayout(new BoxLayout(mainPanel, BoxLayout.Y_AXIS));
        
        
        btnStartGame = new JButton("Start game");
        btnQuit = new JButton("Quit");
        btnStartGame.addActionListener(this);
        btnQuit.addActionListener(this);
        buttonsPanel.add(btnStartGame);
        buttonsPanel.add(btnQuit);
        
        
        btnFullscreen = new JRadioButton("Fullscreen");
        JRadioButton windowBtn = new JRadioButton("Window");
        btnFullscreen.setSelected(true);
        // The group makes the two choices exclusive, so exactly one is selected at any time, with
        // fullscreen selected at the start.
        ButtonGroup screenTypeGroup = new ButtonGroup();
        screenTypeGroup.add(btnFullscreen);
        screenTypeGroup.add(windowBtn);
        screenSettingsPanel.add(btnFullscreen);
        screenSettingsPanel.add(windowBtn);
        screenSettingsPanel.setBorder(BorderFactory.createTitledBorder("Game mode"));
        mainPanel.add(screenSettingsPanel);
        mainPanel.add(buttonsPanel);
        
		
		this.getContentPane().add(mainPanel);
	}
	
	public void start()
	{
		this.pack();
		this.setVisible(true);
	}
	
	@Override
	public void actionPerformed(ActionEvent e)
	{
		if(e.getSource() == btnStartGame)
		{
			boolean fullscreen = btnFullscreen.isSelected();
			GameStarter gameStarter = new GameStarter();
			gameStarter.startGame(fullscreen, true, 1024, 768);
            setVisible(false);
		}
		else if(e.getSource() == btnQuit)
		{
			dispose();
			System.exit(0);
		}
	}
}
