/*
 * Draws a point-and-click scene with libGDX in a fixed 1024x768 virtual space: room background,
 * depth-sorted sprites, room arrows, then the optional notebook, dialog pictures, choice box,
 * dialog box and finally the mouse pointer. Game events arrive through the listener methods, which
 * only swap in state (room, dialog text, choices, notes) that render reads on the next frame.
 * update advances every sprite, turns those that look after the player toward it and re-sorts the
 * list for render. Image keys of room sprites, backgrounds and dialog pictures collect in
 * imagesToRecycle and are unloaded at the next room change, except those still on screen.
 */
package se.jalvito.freja.view;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import java.util.ArrayList;
import java.util.Collections;
import java.util.EventObject;
import java.util.List;

import se.jalvito.freja.billboard.Note;
import se.jalvito.freja.io.Resources;
import se.jalvito.freja.model.IMouseHandler;
import se.jalvito.freja.model.World;
import se.jalvito.freja.model.creature.Creature.Direction;
import se.jalvito.freja.model.dialog.DialogText;
import se.jalvito.freja.model.dialog.listener.ChoiceSelectionChangeEventListener;
import se.jalvito.freja.model.dialog.listener.ChoiceShowEventListener;
import se.jalvito.freja.model.dialog.listener.ChoicesHideEventListener;
import se.jalvito.freja.model.dialog.listener.DialogEndEventListener;
import se.jalvito.freja.model.dialog.listener.DialogTextChangedEventListener;
import se.jalvito.freja.model.dialog.notes.NoteBookListener;
import se.jalvito.freja.model.room.ChangeRoomEventListener;
import se.jalvito.freja.model.room.Room;
import se.jalvito.freja.screen.IMousePointerHandler;
import se.jalvito.jesdob.IDob;
import se.jalvito.jesdob.IDobCollection;

public class View implements ChangeRoomEventListener, ChoiceSelectionChangeEventListener,
	ChoicesHideEventListener, ChoiceShowEventListener, DialogTextChangedEventListener, 
		DialogEndEventListener, NoteBookListener, IMouseHandler {
	
	/**
	 * Holds the player sprite as well as the room's sprites; update re-sorts it with
	 * ISprite.comparator, so render draws in that order.
	 */
	private final ArrayList<ISprite> sprites = new ArrayList<ISprite>();
	/**
	 * Set only by setupRoom; reload dereferences it, so it expects a room change to have happened
	 * first.
	 */
	private ISprite playerSprite;
	
	/**
	 * Camera space used by every draw coordinate below; origin is bottom-left because the camera
	 * is set up with y pointing up.
	 */
	private final static int VIRTUAL_WIDTH = 1024;
	private final static int VIRTUAL_HEIGHT = 768;
	
	// the imagekeys to keep and add to the ones to recycle
	// before reinstating the modified array (imagesToRecycle)
	private final List<String> addToRecycle = new ArrayList<String>();
	// imagekeys that can be unloaded when new room
	private final List<String> imagesToRecycle = new ArrayList<String>();
	
	// temporary imagekeys, in case they need to be added to recycle
	private String roomImageKey, dialogImageKey, bigDialogImageKey;
	
	private Texture choicesImage, roomImage, talkBoxImage, 
		noteBookImage, bigDialogImage = null, dialogImage = null;
	private Texture btnUp, btnDown, btnTalk, btnLook,
		leftArrow, rightArrow;
	private boolean noteBookVisible = false;
	private final SpriteBatch spriteBatch;
	private DialogText dialogText;	
	private OrthographicCamera camera;
	private boolean displayChoices = false;
	private IDobCollection choices;
	private BitmapFont dialogFont, choicesFont, choicesSelectedFont, 
		notebookFont, notebookSelectedFont;
	private boolean currentRoomHasLeft =  false, 
			currentRoomHasRight = false;
	/**
	 * Equals the index in choices of the highlighted entry, where entry 0 is drawn at the top.
	 */
	int selectedChoice = 0;
	
	private int hoverTextX = 0;
	
	private ArrayList<Note<IDob>> notes;
	private int selectedNoteIndex = 0;
	
	private final IMousePointerHandler mousePointerHandler;
	
	/**
	 * Needs a live libGDX graphics context, since it builds a SpriteBatch and loads textures and
	 * fonts through init.
	 */
	public View(final IMousePointerHandler mousePointerHandler) {		
		this.spriteBatch = new SpriteBatch();
		this.camera = new OrthographicCamera(VIRTUAL_WIDTH, VIRTUAL_HEIGHT);
		this.camera.setToOrtho(false, VIRTUAL_WIDTH, VIRTUAL_HEIGHT);
		this.mousePointerHandler = mousePointerHandler;
		init();
	}
	
	/**
	 * Fetches the fixed textures and fonts from the Resources singleton; reload calls it again to
	 * pick up fresh handles.
	 */
	private void init() {
		choicesImage = Resources.getInstance().getImage("selectbox");
		talkBoxImage = Resources.getInstance().getImage("textbox");
		noteBookImage = Resources.getInstance().getImage("notebook");
		roomImage = Resources.getInstance().getImage("none");
		btnUp = Resources.getInstance().getImage("btnup");
		btnDown = Resources.getInstance().getImage("btndown");
		btnLook = Resources.getInstance().getImage("btnlook");
		btnTalk = Resources.getInstance().getImage("btntalk");
		leftArrow = Resources.getInstance().getImage("roomarrowleft");
		rightArrow = Resources.getInstance().getImage("roomarrowright");
		dialogFont = Resources.getInstance().getFont("dialog");
		choicesFont = Resources.getInstance().getFont("choices");
		choicesSelectedFont = Resources.getInstance().getFont("choicesSelected");
		notebookFont = Resources.getInstance().getFont("notebook");
		notebookSelectedFont = Resources.getInstance().getFont("notebookSelected");
		mousePointerHandler.setCursorImage(Resources.getInstance().getImage("pointer"));
	}
	
	/**
	 * Refetches fixed assets, asks each sprite to reload its graphics and re-resolves the current
	 * dialog's pictures through setupDialog.
	 */
	public void reload() {
		init();
		for(final ISprite sprite : sprites) {
			sprite.reloadGraphics();
		}
		playerSprite.reloadGraphics();
		if(null != dialogText) {
			this.setupDialog(dialogText);
		}
	}
	
	/**
	 * Unknown or missing values give null, which setupRoom passes to CreatureSprite unchanged.
	 */
	private Direction getDirection(final String direction) {
		if("up".equals(direction)) {
			return Direction.UP;
		} else if ("down".equals(direction)) {
			return Direction.DOWN;
		} else if("left".equals(direction)) {
			return Direction.LEFT;
		} else if("right".equals(direction)) {
			return Direction.RIGHT;
		} else {
			return null;
		}	
	}
	
	/**
	 * Walks backward so removals do not shift entries not yet visited; keys of the current room,
	 * dialog and big dialog images are moved aside, the rest unloaded, and the kept keys become
	 * the new list. Example: [bg/a, s1, d1] with room bg/a and dialog d1 unloads s1 and leaves
	 * [d1, bg/a].
	 */
	private void unloadImages() {
		final int numberOfImagesToRecycle = imagesToRecycle.size();
		for(int i = numberOfImagesToRecycle - 1; i > - 1; i--) {
			final String imageKey = imagesToRecycle.get(i);
			if(imageKey.equals(roomImageKey) ||
					imageKey.equals(bigDialogImageKey) ||
					imageKey.equals(dialogImageKey)) {
				imagesToRecycle.remove(imageKey);
				addToRecycle.add(imageKey);
			}
		}
		Resources.unloadImages(imagesToRecycle);
		imagesToRecycle.clear();
		imagesToRecycle.addAll(addToRecycle);
		addToRecycle.clear();
	}
	
	/**
	 * Unloads old images before building the new sprite list, and puts the player first.
	 */
	private void setupRoom(final World model) {
		unloadImages();
		final Room room = model.getMap();
		playerSprite = model.getPlayer();
		final IDobCollection roomSprites = room.getDobs();
		sprites.clear();
		sprites.add(playerSprite);
		for(final IDob sprite : roomSprites) {
			String spriteKey = sprite.attr("sprite");
			// Integer.parseInt throws NumberFormatException on a missing or non-numeric attribute,
			// aborting the room setup.
			int x = Integer.parseInt(sprite.attr("x"));
			int y = Integer.parseInt(sprite.attr("y"));
			final int width = Integer.parseInt(sprite.attr("width"));
			final int height = Integer.parseInt(sprite.attr("height"));
			final String type = sprite.attr("type");
			final boolean animated = sprite.is("animated");
			Direction direction = getDirection(sprite.attr("direction"));
			ISprite newSprite = null;
			// StaticSprite takes height before width; types other than static and person create no
			// sprite and are skipped.
			if("static".equals(type)) {
				newSprite = new StaticSprite(x,y,height,width,spriteKey);
			} else if("person".equals(type)) {
				newSprite = new CreatureSprite(x,y,width,height,spriteKey,direction,true,animated,true);
			} 
			if(newSprite != null) {
				sprites.add(newSprite);
				// Registers the sprite's image keys so the next room change can unload them.
				newSprite.addImageKeysToList(imagesToRecycle);
			}
		}
	}
	
	/**
	 * Loads the portrait and full-screen dialog pictures, records their keys so unloadImages keeps
	 * them while shown, and adds each key to the recycle list at most once; an absent picture
	 * clears its texture to null and its key to an empty string.
	 */
	private void setupDialog(final DialogText dialogText) {
		if(dialogText.hasImage()) {
			final String dialogImageKey = dialogText.getImage();
			dialogImage = Resources.getInstance().getImage(dialogImageKey);
			this.dialogImageKey = dialogImageKey;
			if(! imagesToRecycle.contains(dialogImageKey)) {
				imagesToRecycle.add(dialogImageKey);
			}

		} else {
			dialogImage = null;
			this.dialogImageKey = "";
		}
		if(dialogText.hasBigImage()) {
			final String bigImageKey = dialogText.getBigImage();
			bigDialogImage = Resources.getInstance().getImage(bigImageKey);
			this.bigDialogImageKey = bigImageKey;
			if(! imagesToRecycle.contains(bigImageKey)) {
				imagesToRecycle.add(bigImageKey);
			}
		} else {
			bigDialogImage = null;
			this.bigDialogImageKey = "";
		}
		this.dialogText = dialogText;
	}
	
	/**
	 * Drawing order is back to front, so each later draw covers earlier ones.
	 */
	public void render(final World model) {	
		int index = 0;
		// The viewport spans the whole window, stretching the virtual 1024x768 space to fit it.
		Gdx.gl.glViewport(0, 0, Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
	    camera.update();
	    spriteBatch.setProjectionMatrix(camera.combined);
		spriteBatch.begin();
	    spriteBatch.draw(roomImage, 0, 0, VIRTUAL_WIDTH, VIRTUAL_HEIGHT);
	    for(final ISprite sprite : sprites) {
	    	sprite.render(spriteBatch);
	    }
	    if(currentRoomHasLeft) {
	    	spriteBatch.draw(leftArrow, 15, 15);
	    }
	    if(currentRoomHasRight) {
			spriteBatch.draw(rightArrow, 980, 15);
		}
		if(noteBookVisible) {
			spriteBatch.draw(noteBookImage, 0, 0, VIRTUAL_WIDTH, VIRTUAL_HEIGHT);
			spriteBatch.draw(btnUp, 690, 640, 64, 64);
			spriteBatch.draw(btnLook, 690, 347, 64, 64);
			spriteBatch.draw(btnDown, 690, 55, 64, 64);
			final int numberOfNotes = notes.size();
			index = 0;
			// Notes are listed 30 px apart with entry 0 on top; with 2 notes, note 0 sits at y 650
			// and note 1 at 620, and the one whose index equals selectedNoteIndex uses the
			// selected font.
			for(int i = numberOfNotes - 1; i > -1; i--) {
				final IDob note = notes.get(i).getValue();
				if(selectedNoteIndex == numberOfNotes - index - 1) {
					notebookSelectedFont.draw(spriteBatch, note.attr("title"), 300, index * 30 + 680 - numberOfNotes * 30);
				} else {
					notebookFont.draw(spriteBatch, note.attr("title"), 300, index * 30 + 680 - numberOfNotes * 30);
				}
				index++;
			}
		}
		if(bigDialogImage != null) {
			spriteBatch.draw(bigDialogImage, 0, 0, VIRTUAL_WIDTH, VIRTUAL_HEIGHT);
	    }
		  if(dialogImage != null) {
			spriteBatch.draw(dialogImage, 725, 140);
		}
		if(displayChoices) {
			spriteBatch.draw(choicesImage, 76, 400, 800, 360);
			spriteBatch.draw(btnUp, 790, 680, 64, 64);
			spriteBatch.draw(btnTalk, 790, 547, 64, 64);
			spriteBatch.draw(btnDown, 790, 410, 64, 64);
			index = 0;
			final int numberOfChoices = choices.size();
			// Same layout as the notes with 48 px spacing; with 3 choices, entry 0 is at y 737, 1
			// at 689 and 2 at 641.
			for(int i = numberOfChoices - 1; i > -1; i--) {
				if(selectedChoice == numberOfChoices - index - 1) {
					choicesSelectedFont.draw(spriteBatch, choices.get(i).attr("text"), 110, index * 48 + 785 - numberOfChoices * 48);
				} else {
					choicesFont.draw(spriteBatch, choices.get(i).attr("text"), 110, index * 48 + 786 - numberOfChoices * 48);
				}
				index++;
			}
		}
		if(dialogText != null) {
			spriteBatch.draw(talkBoxImage, 7, 0, VIRTUAL_WIDTH, 256);
			final List<String> text = dialogText.getText();
			final int numberOfTextLines = text.size();
			index = 0;
			for(int i = numberOfTextLines - 1; i > - 1; i--) {
				dialogFont.draw(spriteBatch, text.get(i), 47, 30 * index + 160 - numberOfTextLines * 30);
				index++;
			}
			// Speaker name drawn above the text lines inside the talk box.
			notebookFont.draw(spriteBatch, dialogText.getName(), 62, 182);
		}
		// Hover text is blanked while a dialog is active; the pointer is drawn last so it stays on
		// top.
		String hoverText = "";
		if(!model.isDialogActive()) {
			hoverText = model.getHoverText();
		}
		mousePointerHandler.render(spriteBatch, dialogFont, notebookFont, hoverText);
		spriteBatch.end();
	}
	
	public void update(final float delta, final World model) {
		for(final ISprite sprite : sprites) {
			// The player is in this list too, so this updates it as well.
			sprite.update(delta);
			if(sprite.looksAfterPlayer()) {
				final float spriteY = sprite.getY();
				final float spriteX = sprite.getX();
				final float playerY = playerSprite.getY();
				final float playerX = playerSprite.getX();
				final float yDiff = spriteY - playerY;
				final float xDiff = spriteX - playerX;
				// The axis with the larger distance decides, ties go to the horizontal branch.
				// Example: sprite (100,300), player (200,250) gives yDiff 50, xDiff -100, so the
				// sprite is set to RIGHT.
				if (Math.abs(yDiff) > Math.abs(xDiff)) {
					if(yDiff > 0) {
						sprite.setDirection(Direction.UP, true);
					} else {
						sprite.setDirection(Direction.DOWN, true);
					}
				} else {
					if(xDiff > 0) {
						sprite.setDirection(Direction.LEFT, true);
					} else {
						sprite.setDirection(Direction.RIGHT, true);
					}
				}
			}
		}
		// Sorting after movement keeps render's draw order in step with the new positions.
		Collections.sort(sprites, ISprite.comparator);
	}
	
	@Override
	public void handleChangeRoomEvent(final EventObject e) {
		final World model = (World) e.getSource();
		setupRoom(model);
		final String backgroundImageKey = "bg/" + model.getMap().attr("background");
		roomImage = Resources.getInstance().getImage(backgroundImageKey);
		roomImageKey = backgroundImageKey;
		// Added without a duplicate check, unlike the dialog keys.
		imagesToRecycle.add(backgroundImageKey);
		currentRoomHasLeft = model.hasLeft();
		currentRoomHasRight = model.hasRight();
	}

	@Override
	public void handleChoicesShowEvent(final IDobCollection choices) {
		// A new choice list always starts with its first entry highlighted.
		selectedChoice = 0;
		displayChoices = true;
		this.choices = choices;	
	}

	@Override
	public void handleChoicesHideEvent() {
		displayChoices = false;	
	}

	@Override
	public void handleChoiceSelectionChangeEvent(final IDobCollection choices, final int choiceSelectedIndex) {
		selectedChoice = choiceSelectedIndex;
		this.choices = choices;
	}

	@Override
	public void handleDialogTextChangedEvent(final DialogText dialogText) {
		setupDialog(dialogText);
	}

	/**
	 * Only textures and keys are cleared; the picture keys stay in imagesToRecycle and are
	 * unloaded at the next room change.
	 */
	@Override
	public void handleDialogEndEvent() {
		bigDialogImage = null;
		bigDialogImageKey = "";
		dialogImage = null;
		dialogImageKey = "";
		dialogText = null;	
	}

	/**
	 * Clicks need no handling in the view; only movement is forwarded to the pointer handler.
	 */
	@Override
	public void onMouseLeftClick(int x, int y) {
	}

	@Override
	public void onMouseRightClick(int x, int y) {
	}

	@Override
	public void onMouseMove(int x, int y) {
		mousePointerHandler.mouseMove(x, y);
		
	}

	@Override
	public void handleNoteBookOpenEvent(ArrayList<Note<IDob>> notes) {
		selectedNoteIndex = 0;
		this.notes = notes;
		noteBookVisible = true;
	}

	@Override
	public void handleChangeSelectedNoteIndex(ArrayList<Note<IDob>> notes,
			int index) {
		this.notes = notes;
		selectedNoteIndex = index;
	}

	@Override
	public void handleNoteBookCloseEvent() {
		noteBookVisible = false;
	}
	
}
