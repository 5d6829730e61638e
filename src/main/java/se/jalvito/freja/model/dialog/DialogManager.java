/*
 * Drives a branching conversation loaded from a .dob resource: it walks the nodes, resolves
 * condition branches through the Secretary, runs node commands and reports each change to
 * registered listeners rather than drawing anything itself. Starting a dialog loads the collection
 * and shows the first node. Each left click in LISTENING state follows that node's next attribute,
 * which may end the dialog, jump to another node, or switch to TALKING and offer the choices that
 * point at the current node. In TALKING, clicks and mouse moves over fixed screen regions change
 * the selection or pick a choice, which hides the choices and continues from the chosen node.
 */
package se.jalvito.freja.model.dialog;

import java.util.ArrayList;
import java.util.List;

import se.jalvito.freja.billboard.Secretary;
import se.jalvito.freja.io.DobGDXFactory;
import se.jalvito.freja.model.IMouseHandler;
import se.jalvito.freja.model.dialog.listener.ChoiceSelectionChangeEventListener;
import se.jalvito.freja.model.dialog.listener.ChoiceShowEventListener;
import se.jalvito.freja.model.dialog.listener.ChoicesHideEventListener;
import se.jalvito.freja.model.dialog.listener.DialogEndEventListener;
import se.jalvito.freja.model.dialog.listener.DialogStartEventListener;
import se.jalvito.freja.model.dialog.listener.DialogTextChangedEventListener;
import se.jalvito.jesdob.DobCollection;
import se.jalvito.jesdob.IDob;
import se.jalvito.jesdob.IDobCollection;
import se.jalvito.jesdob.query.DobQuery;

import sound.SoundManager;

public class DialogManager implements IMouseHandler {
    /**
     * LISTENING means a text node is shown and a click advances it; TALKING means choices are
     * shown and clicks select among them. The manager starts in LISTENING and returns there after
     * a choice is picked.
     */
    private enum State {LISTENING, TALKING}
    /**
     * Node text is wrapped at 60 characters per row before it reaches the text listeners.
     */
    private IStringSplitter rowSplitter = new RowSplitter(60);
    private final ArrayList<DialogStartEventListener> startListeners = new ArrayList<>();
    private final ArrayList<DialogEndEventListener> endListeners = new ArrayList<>();
    private final ArrayList<ChoiceShowEventListener> choiceShowEventListeners = new ArrayList<>();
    private final ArrayList<ChoicesHideEventListener> choiceHideEventListeners = new ArrayList<>();
    private final ArrayList<ChoiceSelectionChangeEventListener> choiceSelectionChangeEventListeners = new ArrayList<>();
    private final ArrayList<DialogTextChangedEventListener> dialogTextChangedEventListeners = new ArrayList<>();
    /**
     * Nodes of the loaded .dob file; handleNode sets this to null when it ends the dialog.
     */
    private IDobCollection activeDialog;
    /**
     * Choices currently offered, already filtered by their conditions; selectedChoice indexes into
     * it when a choice is picked.
     */
    private IDobCollection choices;
    /**
     * Node whose text is showing; the next click in LISTENING follows its next attribute.
     */
    private IDob dialogNode;
    private State state = State.LISTENING;
    /**
     * selectedChoice is an index into choices and numberOfChoices is that list's size;
     * presentChoices resets both.
     */
    private int selectedChoice = 0;
    private int numberOfChoices = 0;
    /**
     * Both ids are read through the getters and are cleared to empty strings whenever the end
     * event fires.
     */
    private String activeDialogId = "";
    private String activeDialogNodeId = "";
    private final Secretary secretary;



    public DialogManager(Secretary secretary) {
        this.secretary = secretary;
    }

    /**
     * Starts a new dialog
     * @param dialogId the id of the <code>.dob</code>-file
     */
    public void startDialog(String dialogId) {
        this.activeDialogId = dialogId;
        // Start listeners run before the file is loaded.
        fireDialogStartEvent();
        // The resource path is built from the id, so startDialog("shop") reads dialogs/shop.dob.
        activeDialog = DobGDXFactory.getDobsFromResource("dialogs/" + dialogId + ".dob");
        //We always start at the first node
        dialogNode = activeDialog.get(0);
        // A first node with no text but a condition is a branch: the Secretary decides, and the
        // true or false attribute names the node to show. Only one level of branching is resolved
        // here.
        if (dialogNode.attr("text") == null && dialogNode.attr("condition") != null) {
            String conditionString = dialogNode.attr("condition");
            if (secretary.conditionFullfilled(conditionString)) {
                dialogNode = activeDialog.get("id", dialogNode.attr("true"));
            } else {
                dialogNode = activeDialog.get("id", dialogNode.attr("false"));
            }
        }
        handleDialogNode(activeDialog, dialogNode);
    }

    /**
     * Starts a new dialog at the provided node id
     * @param dialogId the id of the <code>.dob</code>-file
     * @param nodeId id of the start node
     */
    public void startDialog(String dialogId, String nodeId) {
        this.activeDialogId = dialogId;
        fireDialogStartEvent();
        activeDialog = DobGDXFactory.getDobsFromResource("dialogs/" + dialogId + ".dob");
        // Same as the one-argument form, except the start node is looked up by its id attribute
        // instead of taking the first one.
        dialogNode = activeDialog.get("id", nodeId);
        if (dialogNode.attr("text") == null && dialogNode.attr("condition") != null) {
            String conditionString = dialogNode.attr("condition");
            if (secretary.conditionFullfilled(conditionString)) {
                dialogNode = activeDialog.get("id", dialogNode.attr("true"));
            } else {
                dialogNode = activeDialog.get("id", dialogNode.attr("false"));
            }
        }
        handleDialogNode(activeDialog, dialogNode);
    }

    /**
     * Shows a node: a null node ends the dialog; otherwise its attributes become a DialogText,
     * with missing ones as empty strings, its sfx is played if set, and text listeners are
     * notified. State is not changed here, so the manager stays LISTENING for the next click.
     */
    private void handleDialogNode(IDobCollection activeDialog, IDob dialogNode) {
        this.dialogNode = dialogNode;
        if (dialogNode == null) {
            activeDialog = null;
            fireDialogEndEvent();
            return;
        } else {
            // Remembered so that getActiveDialogNodeID reports the node now shown.
            this.activeDialogNodeId = dialogNode.attr("id");
            List<String> text = rowSplitter.split(dialogNode.attr("text") != null ? dialogNode.attr("text") : "");
            String name = dialogNode.attr("name") != null ? dialogNode.attr("name") : "";
            String image = dialogNode.attr("image") != null ? dialogNode.attr("image") : "";
            String bigImage = dialogNode.attr("bigimage") != null ? dialogNode.attr("bigimage") : "";
            String sfx = dialogNode.attr("sfx") != null ? dialogNode.attr("sfx") : "";
            DialogText dialogText = new DialogText(text, name, image, bigImage);
            if(sfx != null && sfx.length() > 0)
                SoundManager.getInstance().playSfx(sfx);
            fireDialogTextChangedEvent(dialogText);
        }
    }

    public State getState() {
        return state;
    }

    /**
     * Keeps only choices whose condition the Secretary accepts; choices without a condition always
     * stay, and the order is kept.
     */
    private IDobCollection filterChoices(IDobCollection choices) {
        IDobCollection filteredChoices = new DobCollection();
        for(IDob choice: choices) {
            String condition = choice.attr("condition");
            if(condition != null) {
                if(!secretary.conditionFullfilled(condition))
                    continue;
            }
            filteredChoices.add(choice);
        }
        return filteredChoices;
    }

    /**
     * Advances from a node after a click or a picked choice. The node's command runs first; then
     * next decides: null or "none" ends the dialog, "choices" collects the choice nodes pointing
     * at the current node, and any other value is the id of the next node to show.
     */
    private void handleNode(IDob node) {
        String next = node.attr("next");
        choices = null;
        boolean doNotEndDialog = false;
        String commandString = node.attr("command");
        if (commandString != null) {
            // A command containing move_to_room keeps the end event from firing when next is
            // absent or "none".
            if (commandString.contains("move_to_room")) {
                doNotEndDialog = true;
            }
            this.secretary.doCommand(commandString);
        }
        if (next == null || "none".equals(next)) {
            if (!doNotEndDialog) {
                this.activeDialog = null;
                fireDialogEndEvent();
            }
        } else if ("choices".equals(next)) {
            // Uses the id of dialogNode, the node last shown; when node is a picked choice, this
            // is still the node that offered the choices.
            String currentId = dialogNode.attr("id");
            choices = activeDialog.filter(new DobQuery().equals("choices", currentId));
            choices = filterChoices(choices);
            // With every choice hidden by its condition there is nothing to pick: the dialog ends.
            if (choices.size() == 0) {
                this.activeDialog = null;
                fireDialogEndEvent();
                return;
            }
            // TALKING sends later clicks to the choice regions instead of advancing the text.
            state = State.TALKING;
            presentChoices(choices);
        } else {
            IDob theNode = activeDialog.get("id", next);
            // A branch node gets the same one-level condition resolution as in startDialog.
            if (theNode.attr("text") == null && theNode.attr("condition") != null) {
                String conditionString = theNode.attr("condition");
                if (this.secretary.conditionFullfilled(conditionString)) {
                    dialogNode = activeDialog.get("id", theNode.attr("true"));
                } else {
                    dialogNode = activeDialog.get("id", theNode.attr("false"));
                }
            } else {
                dialogNode = theNode;
            }
            handleDialogNode(activeDialog, dialogNode);
        }
    }

    /**
     * The selection resets to the first choice each time choices are shown.
     */
    private void presentChoices(IDobCollection choices) {
        this.selectedChoice = 0;
        numberOfChoices = choices.size();
        fireChoiceShowEvent(choices);
    }

    private void changeSelectedIndex(int selectedChoice) {
        this.selectedChoice = selectedChoice;
        fireChoiceSelectionChangeEvent(choices, this.selectedChoice);
    }

    /**
     * Listener lists are only ever appended to, so adding the same listener twice makes it run
     * twice.
     */
    public synchronized void addDialogEndEventListener(DialogEndEventListener listener) {
        endListeners.add(listener);
    }

    public synchronized void addDialogStartEventListener(DialogStartEventListener listener) {
        startListeners.add(listener);
    }

    public synchronized void addChoiceShowEventListener(ChoiceShowEventListener listener) {
        choiceShowEventListeners.add(listener);
    }

    public synchronized void addChoiceHideEventListener(ChoicesHideEventListener listener) {
        choiceHideEventListeners.add(listener);
    }

    public synchronized void addChoiceSelectionChangeEventListener(ChoiceSelectionChangeEventListener listener) {
        choiceSelectionChangeEventListeners.add(listener);
    }

    /**
     * Notifies end listeners first, then clears both ids so the getters return empty strings.
     */
    private synchronized void fireDialogEndEvent() {
        for (DialogEndEventListener del : endListeners) {
            del.handleDialogEndEvent();
        }
        this.activeDialogId = "";
        this.activeDialogNodeId = "";
    }

    private synchronized void fireDialogStartEvent() {
        for (DialogStartEventListener dsl : startListeners) {
            dsl.handleDialogStartEvent();
        }
    }

    private synchronized void fireChoiceShowEvent(IDobCollection choice) {
        for (ChoiceShowEventListener csel : choiceShowEventListeners) {
            csel.handleChoicesShowEvent(choices);
        }
    }

    private synchronized void fireChoicesHideEvent() {
        for (ChoicesHideEventListener chel : choiceHideEventListeners) {
            chel.handleChoicesHideEvent();
        }
    }

    private synchronized void fireChoiceSelectionChangeEvent(IDobCollection choices, int selectedChoice) {
        for (ChoiceSelectionChangeEventListener csel : choiceSelectionChangeEventListeners) {
            csel.handleChoiceSelectionChangeEvent(choices, selectedChoice);
        }
    }

    private synchronized void fireDialogTextChangedEvent(DialogText dialogText) {
        for (DialogTextChangedEventListener dtcel : dialogTextChangedEventListeners) {
            dtcel.handleDialogTextChangedEvent(dialogText);
        }
    }

    public void addDialogTextChangedEventListener(DialogTextChangedEventListener listener) {
        dialogTextChangedEventListeners.add(listener);
    }

    @Override
    public void onMouseLeftClick(int x, int y) {
        // In LISTENING, a click anywhere advances the shown node.
        if (state == State.LISTENING) {
            handleNode(dialogNode);
        } else {
            // Fixed regions in the coordinates as received: x 760..880 with y 0..110 selects the
            // previous choice, y 260..377 the next one, and y 125..250 confirms the current one.
            // The checks run in this order, so the first matching region wins.
            if (x >= 760 && y >= 0 && x <= 880 && y <= 110) {
                selectPreviousSelection();
                SoundManager.getInstance().playSfx("btnClick");
            } else if (x >= 760 && y >= 260 && x <= 880 && y <= 377) {
                selectNextSelection();
                SoundManager.getInstance().playSfx("btnClick");
            } else if (x >= 760 && y >= 125 && x <= 880 && y <= 250) {
                // Choices are hidden and state is set back to LISTENING before handleNode, because
                // handleNode may show new choices and set TALKING again.
                fireChoicesHideEvent();
                state = State.LISTENING;
                handleNode(choices.get(selectedChoice));
                SoundManager.getInstance().playSfx("btnClick");
            } else if (y > 25 && y < 360 && x > 100 && x < 773) {
                int choiceY;
                for(int i=0;i<numberOfChoices;i++) {
                    choiceY = (45*i)+25;
                    if(y >= choiceY && y<=choiceY+45) {
                        changeSelectedIndex(i);
                        fireChoicesHideEvent();
                        state = State.LISTENING;
                        handleNode(choices.get(selectedChoice));
                        SoundManager.getInstance().playSfx("btnClick");
                        return;
                    }
                }
            }
        }
    }

    @Override
    public void onMouseRightClick(int x, int y) {
    }

    @Override
    public void onMouseMove(int x, int y) {
        // Hovering over a choice row only moves the selection, using the same row layout as a
        // click; nothing happens in LISTENING.
        if (state == State.TALKING) {
            if (y > 25 && y < 360 && x > 100 && x < 773) {
                int choiceY;
                for (int i = 0; i < numberOfChoices; i++) {
                    choiceY = (45 * i) + 25;
                    if (y >= choiceY && y <= choiceY + 45) {
                        changeSelectedIndex(i);
                        return;
                    }
                }
            }
        }
    }

    /**
     * Wraps around at the ends: with 3 choices, index 2 goes to 0, and selectPreviousSelection
     * takes 0 to 2.
     */
    public void selectNextSelection(){
        int newSelectedIndex = ++selectedChoice;
        if(newSelectedIndex > numberOfChoices-1)
            newSelectedIndex = 0;
        changeSelectedIndex(newSelectedIndex);
    }

    public void selectPreviousSelection(){
        int newSelectedIndex = --selectedChoice;
        if(newSelectedIndex < 0)
            newSelectedIndex = numberOfChoices-1;
        changeSelectedIndex(newSelectedIndex);
    }

    public String getActiveDialogID() {
        return activeDialogId;
    }

    public String getActiveDialogNodeID() {
        return activeDialogNodeId;
    }

    /**
     * Ends the dialog from outside: notifies end listeners and clears the ids, without touching
     * the loaded nodes or the state.
     */
    public void stopDialog() {
        fireDialogEndEvent();
    }
}
