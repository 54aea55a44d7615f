/*
 * Builds and runs the menu screen. The constructor fills a main table and its options, help and
 * info child tables, wires the buttons that open them, and registers a new ThreeCardGame as screen
 * 3. paint draws the background, the two soft buttons and the current table, sliding main-table
 * items in one at a time after show. Pointer and key events become key codes: a press sets only
 * pressed visuals and selection, and the matching release runs the action. On a known phone whose
 * canvas is under 200 pixels tall, paint shows a hint and all input is ignored.
 */
package game.poker;

import app.event.AudioPlayer;
import app.ui.Button;
import app.ui.Config;
import app.ui.GameCanvas;
import app.ui.Gfx;
import app.ui.InputField;
import app.ui.Panel;
import app.ui.Screen;
import app.ui.TextEditor;
import app.ui.TextItem;
import game.Layout;
import game.actions.BackAction;
import game.actions.OpenPanelAction;
import game.actions.PfrAction;
import game.actions.PoundKeyAction;
import game.org.Dialogs;
import game.org.Resources;
import game.org.SoundOptionItem;
import game.org.ThreeCardPokerGame;

public final class GameScreen extends Screen {
	
	public static Panel mainTable;	
 	public static Panel playerTable;
 	public static Panel optionsTable;
 	public static Panel helpTable;
 	/**
 	 * infoTable is reached only through infoButton's OpenPanelAction.
 	 */
 	private static Panel infoTable;
 	
 	/**
 	 * currentTable is the panel that paint draws and that input acts on. It starts as mainTable.
 	 */
 	public static Panel currentTable;
 	
 	/**
 	 * animOffsetIndex picks the cardOffsets entry for the item sliding in. animCardIndex counts
 	 * the items that have already settled.
 	 */
 	private static int animOffsetIndex = 0;
	private static int animCardIndex = 0;
	/**
	 * This class sets animating only in show, and only when mainTable is current. While it is
	 * false, paint draws every item in place.
	 */
	public static boolean animating = false;
	/**
	 * These offsets are read once at class load, so the first entry uses Gfx.screenHeight as it is
	 * then. The sliding item starts a full screen above its slot, then sits 4 above, 1 below, then
	 * in place.
	 */
	private static int[] cardOffsets = {-Gfx.screenHeight, -4, 1, 0};

 	private static Config helpButton;
	public static Config soundButton;
	private static Config pfrButton;
	private static Config optionsButton;
	private static Config infoButton;
	/**
	 * backAction is leftBetButton's action.
	 */
	public static AudioPlayer backAction;
	/**
	 * keyHandler runs on key 7, and on # when there is no full keyboard.
	 */
	private static AudioPlayer keyHandler;
	
	public static Button leftBetButton;
	public static Button rightBetButton;
	
	/**
	 * showBetExceeded passes this listener to its dialog; showCreditExceeded uses
	 * creditAlertListener the same way.
	 */
	public static ResetAction betAlertListener;
	private static RestartAction creditAlertListener;
	
	public GameScreen() {
		Config btn;
		
		// The child panels get mainTable as their parent. paint draws the menu and table
		// backgrounds only when currentTable has a parent.
		mainTable = new Panel(7);
		playerTable = new Panel(4, mainTable);
		optionsTable = new Panel(6, mainTable);
		helpTable = new Panel(8, mainTable);
		infoTable = new Panel(8, mainTable);
		
		currentTable = mainTable;
		
		backAction = new BackAction();
		keyHandler = new PoundKeyAction();
		
		// These types match what switchTable sets for mainTable: 2 on the right and 7 on the left.
		rightBetButton = new Button(2);
		leftBetButton = new Button(7);
		leftBetButton.action = backAction;
		rightBetButton.enabled = true;
	    leftBetButton.enabled = true;

		TextItem title = new TextItem(Resources.titles[0], Gfx.screenWidth, ThreeCardPokerGame.titleFont);
		optionsTable.add(title, Gfx.screenWidth >> 1, optionsTable.count);
		optionsTable.items[0].align = 3;
		// Sound defaults to "0", and any value other than "1" is treated as "0".
		String sound = GameCanvas.getProperty("Sound", "0");

		sound = sound.equals("1") ? "1" : "0";
		if (sound.equals("1")) {
			// soundButton is assigned only on this path in this screen. It stays null unless the
			// property is "1", and in that case playback starts at once.
			soundButton = new Config(7, 0, "0N");
			optionsTable.add(soundButton, 0, optionsTable.count);
			soundButton.enabled = true;
			ThreeCardPokerGame.soundPlayer.play(ThreeCardPokerGame.soundFiles);
			soundButton.action = new SoundToggleAction();
			optionsTable.add(new SoundOptionItem(), 0, optionsTable.count);
			optionsTable.items[optionsTable.count - 1].width = soundButton.width;
		}
	    
		// optionsTable is measured, laid out and given a selection only after initTables runs.
		ThreeCardPokerGame.initTables();
		optionsTable.measure();
		optionsTable.layout();
		optionsTable.alignCenter();
		optionsTable.setSpacing(36, 5);
		optionsTable.setOrigin(25, 4);
		optionsTable.selectFirstEnabled();
		
		// Item 0 of helpTable keeps its own enabled state; items from index 1 onward are enabled.
		for(int i = 1;i < helpTable.count; i++) {
			helpTable.items[i].enabled = true;
		}

		helpTable.layout();
		helpTable.measure();
		helpTable.setOrigin(25, 4);
		helpTable.setSpacing(36, 10);
		helpTable.selectFirstEnabled();
		
		
		TextItem info = new TextItem(Resources.titles[14], Gfx.screenWidth, ThreeCardPokerGame.titleFont);
		infoTable.add(info, Gfx.screenWidth >> 1, infoTable.count);
		infoTable.items[0].align = 3;
		info.action = new OpenWebsiteAction();
		infoTable.add(new TextItem("Playfield is a leading provider of interactive gaming solutions.\nVisit", Layout.contentWidth, 11), 0, infoTable.count);
		infoTable.add(new TextItem("http://playfield.example", Layout.contentWidth, 10), 0, infoTable.count);
		infoTable.add(new TextItem("for more mobile gaming excitement.", Layout.contentWidth, 11), 0, infoTable.count);
		infoTable.layout();
		infoTable.measure();
		infoTable.setOrigin(25, 4);
		infoTable.setSpacing(36, 10);
		infoTable.selectFirstEnabled();

		// optionsButton opens optionsTable, infoButton opens infoTable, and helpButton opens
		// helpTable. Item 0 is the first to slide in during the show animation.
		btn = new Config(0, 0, null);
		mainTable.add(btn, 0, mainTable.count);
		btn.action = new ShowHelpAction();
		optionsButton = new Config(1, 0, null);
		mainTable.add(optionsButton, 0, mainTable.count);
		optionsButton.action = new OpenPanelAction(optionsTable);
		infoButton = new Config(23,  0, null);
		infoButton.action = new OpenPanelAction(infoTable);
		mainTable.add(infoButton, 0, mainTable.count);
		helpButton = new Config(2,  0, null);
		helpButton.action = new OpenPanelAction(helpTable);
		mainTable.add(helpButton, 0, mainTable.count);
		
		// The extra button is added only when the pfrURL app property is longer than two
		// characters, so mainTable holds four or five items.
		String url = GameCanvas.midlet.getAppProperty("pfrURL");
		if (url != null && url.length() > 2) {
			pfrButton = new Config(22, 0, null);
			pfrButton.action = new PfrAction();
			mainTable.add(pfrButton, 0, mainTable.count);
		}

		// Every main-table item is enabled here, whatever state it was created with.
		for (int i = 0; i < mainTable.count; i++) {
			mainTable.items[i].enabled = true;
		}
		// The view height is set to the full screen before measuring.
		mainTable.viewBounds[3] = Gfx.screenHeight;
		mainTable.measure();
		mainTable.layout();
		mainTable.setSpacing(36, 5);
		mainTable.setOrigin(Layout.top, ThreeCardPokerGame.menuRowGap);
		mainTable.selectFirstEnabled();
		
		mainTable.setMode(ThreeCardPokerGame.mode);
		helpTable.setMode(ThreeCardPokerGame.mode);
		optionsTable.setMode(ThreeCardPokerGame.mode);
		
		// Each GameScreen construction installs a fresh game as screen 3, the screen DealAction
		// switches to.
		GameCanvas.screens[3] = new ThreeCardGame();
		
		betAlertListener = new ResetAction();
		creditAlertListener = new RestartAction();
	}

	/**
	 * Resets translation and clip, draws the background, and draws the wrapped hint text at the
	 * content top.
	 */
	public static void drawHideKeypadHint() {
		Gfx.graphics.translate( - Gfx.graphics.getTranslateX(),  - Gfx.graphics.getTranslateY());
        Gfx.graphics.setClip(0, 0, Gfx.screenWidth, Gfx.screenHeight);
        if (ThreeCardPokerGame.backgroundImage != null)
        	Gfx.graphics.drawImage(ThreeCardPokerGame.backgroundImage, 0, Gfx.screenHeight - Layout.palette.length - ThreeCardPokerGame.backgroundImage.getHeight(), 20);

        String s = "In order to play 3 Card Poker, you must hide your keypad.\nTo hide, go to menu option 'View' and select 'Hide keypad'.";
        // The text is wrapped once and cached in Dialogs.keypadHint; later calls reuse the cached
        // result.
        if (Dialogs.keypadHint == null) {
			Dialogs.keypadHint = Gfx.wrapText(11, s, Layout.contentWidth);
        }
		Gfx.drawWrapped(11, Dialogs.keypadHint, 36, Layout.top, 2, 20);
	}
	
	public final void paint() {
	// in hidden keypad mode - draw some instructions to the user informing them of how to view soft keys
		if ((GameCanvas.isKnownPhone) && (GameCanvas.instance.getHeight() < 200)) {
				drawHideKeypadHint();
				return;
		}
		
		// Translation and clip are reset so that the background is drawn in screen coordinates.
		Gfx.graphics.translate( - Gfx.graphics.getTranslateX(),  - Gfx.graphics.getTranslateY());
        Gfx.graphics.setClip(0, 0, Gfx.screenWidth, Gfx.screenHeight);
        if (ThreeCardPokerGame.backgroundImage != null)
        	Gfx.graphics.drawImage(ThreeCardPokerGame.backgroundImage, 0, Gfx.screenHeight - Layout.palette.length - ThreeCardPokerGame.backgroundImage.getHeight(), 20);
        else {
            Gfx.graphics.setColor(Dialogs.backgroundColor);
            Gfx.graphics.fillRect(0, 0, Gfx.screenWidth, Gfx.screenHeight);
        }

        if(currentTable.parent != null) {
        	if(ThreeCardPokerGame.menuBackgroundImage != null)
        		Gfx.graphics.drawImage(ThreeCardPokerGame.menuBackgroundImage, Gfx.screenWidth, Gfx.screenHeight - Layout.palette.length, 40);
            if(ThreeCardPokerGame.tableBackgroundImage != null)
            	Gfx.graphics.drawImage(ThreeCardPokerGame.tableBackgroundImage, 0, 0, 20);
        }

                
        // The colour bars are drawn after the backgrounds and before the buttons and table, so
        // those paint over them.
        GameCanvas.drawColorBars();

        // The left button is drawn at columnX[3] and the right button at columnX[0], both at y
        // 299.
        if(GameScreen.leftBetButton.enabled) {
        	Gfx.graphics.translate(Dialogs.columnX[3] - Gfx.graphics.getTranslateX(), 299 - Gfx.graphics.getTranslateY());
        	GameScreen.leftBetButton.paint();
        }
                
        // The right button is hidden while its type is 1. Translation is reset after it so the
        // table code starts from the origin.
        if(GameScreen.rightBetButton.type != 1) {
            Gfx.graphics.translate(Dialogs.columnX[0] - Gfx.graphics.getTranslateX(), 299 - Gfx.graphics.getTranslateY());
            GameScreen.rightBetButton.paint();
            Gfx.graphics.translate(- Gfx.graphics.getTranslateX(), - Gfx.graphics.getTranslateY());
        }
               
                
        // When not animating, all items are drawn at once. show resets animCardIndex to 0 to
        // replay the slide-in.
        if (!animating) {
        	animCardIndex = currentTable.count;
        }
        
        // Only mainTable slides its items in; any other table is drawn by its own tick.
        if(currentTable == mainTable) {
            // Settled items are drawn from index animCardIndex - 1 down to 0.
            for (int i = animCardIndex - 1; i > -1; i--) {
            	Gfx.graphics.translate( currentTable.positions[i][0] - Gfx.graphics.getTranslateX(), currentTable.positions[i][1] - Gfx.graphics.getTranslateY());
                currentTable.items[i].paint();
            }
            
            // Each paint advances item animCardIndex by one offset, and after four frames the next
            // item starts. For example, 5 items take 20 repaints. Gfx.needsRepaint keeps frames coming
            // until every item has settled.
            if(animCardIndex < currentTable.count) {
            	Gfx.graphics.translate( currentTable.positions[animCardIndex][0] - Gfx.graphics.getTranslateX(), (currentTable.positions[animCardIndex][1] - Gfx.graphics.getTranslateY()) + cardOffsets[animOffsetIndex]);
                currentTable.items[animCardIndex].paint();
                animOffsetIndex++;
            	if (animOffsetIndex >= cardOffsets.length) {
            		animOffsetIndex = 0;
                	animCardIndex++;
            	}
                Gfx.needsRepaint = true;
            } 
        } else currentTable.tick();

	}

	/**
	 * A hit on a table cell is handled first. An InputField cell becomes active and selected,
	 * while any other enabled cell is selected and sent as a key 8 press. Outside the table, the
	 * two soft-key areas are tested.
	 */
	public final void pointerPressed(int x, int y) {
        
		if ((GameCanvas.isKnownPhone) && (GameCanvas.instance.getHeight() < 200))
			return;
		
        int cell;
        
        if((cell = currentTable.hitTest(x, y)) > -1) {
            if((currentTable.items[cell] instanceof InputField)) {
            	// A different InputField that was selected is deactivated first, so only one field
            	// is active at a time.
            	if(currentTable.selected != cell && (currentTable.items[currentTable.selected] instanceof InputField))
            		((InputField)currentTable.items[currentTable.selected]).deactivate();
            	((InputField)currentTable.items[cell]).activate(0);
            	currentTable.setSelected(cell, true);
            	currentTable.activeIndex = cell;
                return;
            } else if(currentTable.items[cell].enabled) {
            	currentTable.setSelected(cell, true);
                onKeyPress(8);
            }
            return;
            
        }
        
        // A soft-key hit area is a quarter of image 6's width wide and the full image height tall.
        int clickW = Gfx.images[6].getWidth() / 4;
        int clickH = Gfx.images[6].getHeight();
        // Shifting the pointer by half a button centres the area on the column. With clickW 40, x
        // from columnX[0] - 20 to columnX[0] + 20 hits.
        x += clickW >> 1;
        y += clickH >> 1;
        
        // A hit at columnX[0] sends key 3 and a hit at columnX[3] sends key 4. Each test is
        // gated by the enabled flag it names.
        if((x >= Dialogs.columnX[0] && y >= 299) && (x <= Dialogs.columnX[0] + clickW && y <= 299 + clickH) && leftBetButton.enabled) {
            onKeyPress(3);
            return;
        }
        
        if((x >= Dialogs.columnX[3] && y >= 299) && (x <= Dialogs.columnX[3] + clickW && y <= 299 + clickH) && rightBetButton.enabled) {
            onKeyPress(4);
            return;
        }
	}

	/**
	 * Mirrors pointerPressed, but on a table hit an editable selected item opens the text editor.
	 * Otherwise an enabled cell sends a key 8 release.
	 */
	public final void pointerReleased(int x, int y) {
        
		if ((GameCanvas.isKnownPhone) && (GameCanvas.instance.getHeight() < 200))
			return;

        int cell;
        
        if((cell = currentTable.hitTest(x, y)) > -1) {
            if (currentTable.items[currentTable.selected].editable) {
                TextEditor.open((InputField)currentTable.items[currentTable.selected]);
            } else if(currentTable.items[cell].enabled) {
            	onKeyRelease(8);
            }
            return;
            
        }
        
        int clickW = Gfx.images[6].getWidth() / 4;
        int clickH = Gfx.images[6].getHeight();
        x += clickW >> 1;
        y += clickH >> 1;
        
        if((x >= Dialogs.columnX[0] && y >= 299) && (x <= Dialogs.columnX[0] + clickW && y <= 299 + clickH) && leftBetButton.enabled) {
            onKeyRelease(3);
            return;
        }
        
        if((x >= Dialogs.columnX[3] && y >= 299) && (x <= Dialogs.columnX[3] + clickW && y <= 299 + clickH) && rightBetButton.enabled) {
            onKeyRelease(4);
            return;
        }
	}

	/**
	 * Press only sets pressed visuals and selection; actions run in onKeyRelease. Keys 1, 6, 2 and
	 * 5 move up, down, left and right; 8 fires; 3 and 4 are the soft keys.
	 */
	public final void onKeyPress(int keyCode) {

		if ((GameCanvas.isKnownPhone) && (GameCanvas.instance.getHeight() < 200))
			return;

		// When the left button is enabled and the table's last item has type 4 or 8, selection
		// jumps to that item and shows as pressed.
		if (keyCode == 4) {
            if(leftBetButton.enabled) {
            	GameScreen.leftBetButton.pressed = true;
                if(4 == currentTable.items[currentTable.count - 1].type || 8 == currentTable.items[currentTable.count - 1].type) {
                    currentTable.setSelected(currentTable.count - 1, true);
                    currentTable.setPressed(true);
                }
            }

		} else if (keyCode == 3) {

			// A type 1 right button ignores key 3, and onKeyRelease ignores it the same way.
			if(rightBetButton.type == 1) {
                return;
            }

			GameScreen.rightBetButton.pressed = true;
            // Without its own action, the press shows on the table selection, whose action the
            // release will run.
            if(rightBetButton.action == null)
                currentTable.setPressed(true);

		} else if (keyCode == 8) {
			currentTable.setPressed(true);
            // The right button copies the table's pressed state.
            rightBetButton.pressed = currentTable.pressed;
        
        } else if(keyCode == 1) {

            // Each item stores the index of its neighbour for each direction, and moveTo goes
            // there.
            currentTable.moveTo(currentTable.items[currentTable.selected].up);

        } else if(keyCode == 6) {
            
        	currentTable.moveTo(currentTable.items[currentTable.selected].down);
            
        } else if(keyCode == 2) {
    					
            currentTable.moveTo(currentTable.items[currentTable.selected].left);

        } else if(keyCode == 5) {
        	
        	currentTable.moveTo(currentTable.items[currentTable.selected].right); 
            
        } else if((keyCode >= 48 && keyCode <= 57) || keyCode == 35 || keyCode == 7) {
            int val = keyCode - 48;
            if(keyCode == 35 || keyCode == 7)
                val = 35;
            int cell;
            if((cell = currentTable.findByKey(val)) > -1 && currentTable.items[cell].enabled) {
            	
                currentTable.setSelected(cell, true);
                
                // scroll the selection into view when the content is taller than the panel
                if(currentTable.contentBounds[3] > currentTable.viewBounds[3] && !currentTable.isVisible(currentTable.selected))
                    currentTable.scrollTo(currentTable.selected);
                
                currentTable.setPressed(true);
                
                // If the match is the last slot of items and the last item has type 4, the left
                // button shows pressed instead of the right.
                if(cell + 1 == currentTable.items.length && 4 == currentTable.items[currentTable.count - 1].type) {
                    leftBetButton.pressed = true;
                    return;
                }
                
                if(rightBetButton.action == null)
                	rightBetButton.pressed = true;
            }
        }
	}

	/**
	 * Clears all pressed visuals first, then runs the action tied to the released key.
	 */
	public final void onKeyRelease(int keyCode) {

		if ((GameCanvas.isKnownPhone) && (GameCanvas.instance.getHeight() < 200))
			return;

		leftBetButton.pressed = rightBetButton.pressed = false; 
        currentTable.setPressed(false);
        
        // lastKey is recorded only while it is still -255 and pointer events are on.
        if(GameCanvas.lastKey == -255 && GameCanvas.pointerEvents)
            GameCanvas.lastKey = keyCode;
        
        if(keyCode == 4) {
            if(leftBetButton.enabled)
                leftBetButton.action.execute();
			
		} else if (keyCode == 3) {
			
			if(rightBetButton.type == 1) {
	            return;
	        }

			// The right button's own action wins over the selected item's action.
			if(rightBetButton.action != null)
	            rightBetButton.action.execute();
	        else {
	            if(currentTable.items[currentTable.selected].action != null)
	                currentTable.items[currentTable.selected].action.execute();
	        }
        
	    } else if (keyCode == 8) {
	    	
	    	if(currentTable.items[currentTable.selected].action != null)
	            currentTable.items[currentTable.selected].action.execute();
	    
	    } else if(keyCode >= 48 && keyCode <= 57) {
	    	
    		int cell;
    		
            // The press already selected the matching cell, so its action runs only when that cell
            // is still selected. A digit with no matching item goes to text entry instead.
            if((cell = currentTable.findByKey(keyCode - 48)) > -1) {
            	
            	if(cell == currentTable.selected && currentTable.items[currentTable.selected].action != null)
                    currentTable.items[currentTable.selected].action.execute();
                }
            
            else {
            	
                handleKey(keyCode);
            }
	    } else if (keyCode == 35) {
	    	
            // With a full keyboard, # is typed as text; otherwise it runs keyHandler.
            if (GameCanvas.fullKeyboard )
                handleKey(keyCode);
            else 
                keyHandler.execute();

        } else if (keyCode == 7) {
        	
            keyHandler.execute();

        } else if (keyCode == 42) {	/* alphabet is toggled by star */
            
            if (GameCanvas.fullKeyboard) {
                handleKey(keyCode);
            }
            else if(currentTable.items[currentTable.selected] instanceof InputField)
                InputField.alphaMode = !InputField.alphaMode;
        } else if (GameCanvas.fullKeyboard && GameCanvas.typedText != null) {
            handleKey(keyCode);
        }
	}
	
	/**
	 * An editable selected item takes the key as a character: insertChar when a full keyboard has
	 * typed text, multiTap otherwise. An accepted key moves the selection right. A non-editable
	 * InputField with an action runs that action.
	 */
	private static void handleKey(int keyCode) {
		
		if (currentTable.items[currentTable.selected].editable) {
            boolean validKey;
            if (GameCanvas.fullKeyboard && GameCanvas.typedText != null) 
                validKey = ((InputField)currentTable.items[currentTable.selected]).insertChar((char)keyCode);
            else
                validKey = ((InputField)currentTable.items[currentTable.selected]).multiTap((char)keyCode);
            if(validKey)
                currentTable.moveTo(currentTable.items[currentTable.selected].right);
        } else if(currentTable.items[currentTable.selected] instanceof InputField && currentTable.items[currentTable.selected].action != null)
            currentTable.items[currentTable.selected].action.execute();
	}
	
	/**
	 * Restarts the slide-in from item 0 and asks for frames at once. Animation is turned on only
	 * when mainTable is current.
	 */
	public final void show() {
		
		animCardIndex = 0;
		animOffsetIndex = 0;
		GameCanvas.setDelay(1);
		Gfx.needsRepaint = true;
		if(currentTable == mainTable)
    		animating = true;
		
	}

	/** Utility Methods */
    public static void refreshPanels() {
	
		// Each of the three tables ends with an enabled selection. infoTable is not checked here.
		if (!mainTable.items[mainTable.selected].enabled)	
			mainTable.selectFirstEnabled();
		
		if (!optionsTable.items[optionsTable.selected].enabled)
			optionsTable.selectFirstEnabled();
		
		if (!helpTable.items[helpTable.selected].enabled)
			helpTable.selectFirstEnabled();
	}
		
	/**
	 * The coin state changes first, so the options selection can then fall back to an enabled
	 * item.
	 */
	public static void setControls(boolean coinSelected) {

		ThreeCardPokerGame.setCoinEnabled(coinSelected);
		
		if (!optionsTable.items[optionsTable.selected].enabled)
			optionsTable.selectFirstEnabled();
		
		// optionsButton's enabled state follows whichever optionsTable item is selected after the
		// coin change.
		optionsButton.enabled = optionsTable.items[optionsTable.selected].enabled;
	}
	
	/**
	 * The right button becomes type 2 with no action, so key 3 falls back to the selected item's
	 * action. The left button is type 7 on mainTable and type 1 on any other panel.
	 */
	public static void switchTable(Panel panel) {
		
		rightBetButton.type = 2;
		
		if (panel == mainTable)
			leftBetButton.type = 7;
		else
			leftBetButton.type = 1;
		
		rightBetButton.action = null;		

		ThreeCardPokerGame.hideSelectOnPayTable(panel);
	}
	
	
	/**
	 * The dialog's listener resets the session, and the left button is set to type 0 while the
	 * dialog is up.
	 */
	public static void showCreditExceeded() {
		
		Dialogs.show("CREDIT EXCEEDED", "You do not have enough credits to place the minimum bet. Press OK to start a new game.", creditAlertListener);
		leftBetButton.type = 0;
	}
	
	/**
	 * Same as showCreditExceeded, but betAlertListener is the listener.
	 */
	public static void showBetExceeded() {
		Dialogs.show("BET EXCEEDED", "Your bet exceeds your balance.\nPress OK to place the minimum bet.", betAlertListener);
		leftBetButton.type = 0;
	}
}
