package at.telviro.publishing.gwt.client;

import at.telviro.publishing.gwt.client.annotation.AnnotationCallback;
import at.telviro.publishing.gwt.client.annotation.AnnotationManager;
import at.telviro.publishing.gwt.client.annotation.AnnotationRecord;
import at.telviro.publishing.gwt.client.modelgroup.ModelGroupCallBack;
import at.telviro.publishing.gwt.client.modelgroup.ModelGroupManager;
import at.telviro.publishing.gwt.client.modelgroup.ModelGroupTreeNode;
import at.telviro.publishing.gwt.client.modelgroup.ModelTreeNode;
import at.telviro.publishing.gwt.client.modelgroup.RootModelGroupCallBack;
import at.telviro.publishing.gwt.client.modelimage.Area;
import at.telviro.publishing.gwt.client.modelimage.AreaMap;
import at.telviro.publishing.gwt.client.modelimage.ModelImageManager;
import at.telviro.publishing.gwt.client.tagging.TagAssignedRecord;
import at.telviro.publishing.gwt.client.tagging.TagAvailableRecord;
import at.telviro.publishing.gwt.client.tagging.TagItem;
import at.telviro.publishing.gwt.client.tagging.TaggingManager;
import at.telviro.publishing.gwt.client.tagging.TagsAssignedCallback;
import at.telviro.publishing.gwt.client.tagging.TagsAvailableCallback;
import at.telviro.publishing.gwt.client.tagging.TagsAvailableDataSource;
import at.telviro.publishing.gwt.client.user.User;
import at.telviro.publishing.gwt.client.user.UserVerifierCallback;
import at.telviro.publishing.gwt.client.user.UserVerifierManager;

import com.google.gwt.core.client.GWT;
import com.google.gwt.user.client.Window;
import com.google.gwt.user.client.ui.RootPanel;
import com.smartgwt.client.data.Criteria;
import com.smartgwt.client.data.DataSource;
import com.smartgwt.client.data.Record;
import com.smartgwt.client.data.RecordList;
import com.smartgwt.client.types.Alignment;
import com.smartgwt.client.types.Cursor;
import com.smartgwt.client.types.DragDataAction;
import com.smartgwt.client.types.ListGridEditEvent;
import com.smartgwt.client.types.ListGridFieldType;
import com.smartgwt.client.types.Overflow;
import com.smartgwt.client.types.VerticalAlignment;
import com.smartgwt.client.util.SC;
import com.smartgwt.client.widgets.Canvas;
import com.smartgwt.client.widgets.HTMLPane;
import com.smartgwt.client.widgets.IButton;
import com.smartgwt.client.widgets.Label;
import com.smartgwt.client.widgets.TransferImgButton;
import com.smartgwt.client.widgets.drawing.DrawPane;
import com.smartgwt.client.widgets.drawing.DrawRect;
import com.smartgwt.client.widgets.events.ClickEvent;
import com.smartgwt.client.widgets.events.ClickHandler;
import com.smartgwt.client.widgets.events.CloseClientEvent;
import com.smartgwt.client.widgets.events.CloseClickHandler;
import com.smartgwt.client.widgets.events.DrawEvent;
import com.smartgwt.client.widgets.events.DrawHandler;
import com.smartgwt.client.widgets.events.MouseDownEvent;
import com.smartgwt.client.widgets.events.MouseDownHandler;
import com.smartgwt.client.widgets.form.DynamicForm;
import com.smartgwt.client.widgets.form.fields.CheckboxItem;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.form.fields.FormItemIcon;
import com.smartgwt.client.widgets.form.fields.SelectItem;
import com.smartgwt.client.widgets.form.fields.TextItem;
import com.smartgwt.client.widgets.form.fields.events.ChangedEvent;
import com.smartgwt.client.widgets.form.fields.events.ChangedHandler;
import com.smartgwt.client.widgets.form.fields.events.FormItemClickHandler;
import com.smartgwt.client.widgets.form.fields.events.FormItemIconClickEvent;
import com.smartgwt.client.widgets.form.fields.events.KeyUpEvent;
import com.smartgwt.client.widgets.form.fields.events.KeyUpHandler;
import com.smartgwt.client.widgets.grid.ListGrid;
import com.smartgwt.client.widgets.grid.ListGridField;
import com.smartgwt.client.widgets.grid.ListGridRecord;
import com.smartgwt.client.widgets.grid.events.RecordClickEvent;
import com.smartgwt.client.widgets.grid.events.RecordClickHandler;
import com.smartgwt.client.widgets.layout.HLayout;
import com.smartgwt.client.widgets.layout.HStack;
import com.smartgwt.client.widgets.layout.LayoutSpacer;
import com.smartgwt.client.widgets.layout.VStack;
import com.smartgwt.client.widgets.layout.VLayout;
import com.smartgwt.client.widgets.toolbar.ToolStrip;
import com.smartgwt.client.widgets.toolbar.ToolStripButton;
import com.smartgwt.client.widgets.tree.Tree;
import com.smartgwt.client.widgets.tree.TreeGrid;
import com.smartgwt.client.widgets.tree.TreeGridField;
import com.smartgwt.client.widgets.tree.events.FolderOpenedEvent;
import com.smartgwt.client.widgets.tree.events.FolderOpenedHandler;
import com.smartgwt.client.widgets.tree.events.NodeClickEvent;
import com.smartgwt.client.widgets.tree.events.NodeClickHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * GWT module - model publishing / annotation tool.</br>
 * 
 * It is possible to add/edit/remove annotations to the models. </br>
 * 
 * <b>External parameters:</b><br>
 * id - client specific user id <br>
 * 
 */
public class Publishing implements FolderOpenedHandler, NodeClickHandler,
		MouseDownHandler {

	/** Composite pattern - middle panel (tree and image).
	 * @see HLayout */
	private HLayout middlePanel = new HLayout();
	/** Button for showing/hiding the annotation icons.
	 * @see IButton */
	private IButton showHideButton = new IButton();
	/** Composite pattern - model tree.
	 * @see TreeGrid */
	private TreeGrid modelTree = new TreeGrid();
	/** Composite pattern - model tree.
	 * @see Tree */
	private Tree modelTreeModel = new Tree();
	/** Composite pattern - annotation panel.
	 * @see ListGrid */
	private ListGrid annotationGrid = new ListGrid();
	/** Composite pattern - tagging panel.
	 * @see ListGrid */
	private ListGrid tagsAvailableGrid = new ListGrid();
	/** Composite pattern - tagging panel.
	 * @see ListGrid */
	private ListGrid tagsAssignedGrid = new ListGrid();
	/** Composite pattern - status panel.
	 * @see Label */
	private Label statusIcon = new Label();
	/** Composite pattern - status panel.
	 * @see Label */
	private Label statusText = new Label();
	/** Composite pattern - status panel.
	 * @see HTMLPane */
	private HTMLPane headStatus = new HTMLPane();
	/** Composite pattern - status panel.
	 * @see Label */
	private Label userStatusText = new Label();
	/** Composite pattern - status panel.
	 * @see Label */
	private Label userStatusIcon = new Label();
	/** Main image panel.
	 * @see HLayout */
	private HLayout imagePanel = new HLayout();
	/**
	 * The DrawPane is an encapsulation of a Canvas object. The model image is
	 * drawn on this DrawPane.
	 */
	private DrawPane drawPane = new DrawPane();
	/**
	 * The DrawPane is an encapsulation of a Canvas object. DrawRect is drawn on
	 * this DrawPaneRect.
	 */
	private DrawPane drawPaneRect = new DrawPane();
	/**
	 * The DrawPane is an encapsulation of a Canvas object. Annotation icons are
	 * drawn on this DrawPaneOverlay.
	 */
	private DrawPane drawPaneOverlay = new DrawPane();
	/**
	 * Clickable areas of the current image, shared with ModelImageManager through its constructor.
	 * Its valid flag gates clicks and annotation selection.
	 */
	private AreaMap imageAreaMap = new AreaMap();
	/**
	 * Responsible for drawing the model image and its items to the drawPanes
	 * specified.
	 */
	private ModelImageManager drawModelImageManager;
	/**
	 * Available for drawing a bounding box (rectangle) on the image panel to
	 * identify the current selected element.
	 */
	private DrawRect drawRect;
	/** Caching images - random number for the current user session.*/
	private double cacheEpisode;
	/** Needed to identify the type of the selected model server ("lbrs"||"aserver"). */
	private String instanceType;
	/** Type of the selected element (for annotations) - which element of the model. */
	private String elementType;
	/** ID of the selected element (for annotations) - which element of the model. */
	private String elementID;
	/** ID of the selected service (model server). */
	private String instanceID;
	/** ID of the selected model.*/
	private String modelID;
	/** Current user instance of the publisher and annotator tool.*/
	private User user;

	public Publishing() {

		// init
		this.cacheEpisode = Math.random();
		this.drawModelImageManager = new ModelImageManager(this.drawPane,
				this.drawPaneRect, this.drawPaneOverlay, this.imageAreaMap,
				this.headStatus, this.cacheEpisode);
		this.drawRect = new DrawRect();
		this.instanceType = null;
		this.elementType = null;
		this.elementID = null;
		this.instanceID = null;
		this.modelID = null;
		this.user = new User();

		// Runs before drawGUI. The status labels are fields, so they can be filled before they are
		// placed in the tool strip.
		this.authenticateUser();

		// UI design - composite pattern
		this.drawGUI();
	}

	/**
	 * Responsible for authenticating the user using the client specific user
	 * id, which is provided as page parameter.
	 */
	private void authenticateUser() {

		if (!Window.Location.getParameterMap().isEmpty()) {
			// check whether the parameter is missing or empty
			if (Window.Location.getParameter("id") != null
					&& !Window.Location.getParameter("id").isEmpty()) {
				// get page URL for authorization
				String url = Window.Location.getHref();

				// update the UI and start user authorization process
				this.userStatusIcon.setIcon("../img/loading1.gif");
				this.userStatusText.setContents("Validating User..");

				UserVerifierCallback callback = new UserVerifierCallback();
				callback.setUser(user);
				callback.setUserStatusIcon(this.userStatusIcon);
				callback.setUserStatusText(this.userStatusText);

				UserVerifierManager manager = new UserVerifierManager(callback);
				// Verification runs asynchronously. Until the callback answers, user keeps the
				// state of a new User.
				manager.verifyClientUserID(url);
			} else {
				// "0" is the guest id. The edit and delete checks compare against it.
				this.user.setUserID("0");
				this.user.setIsUserVerified(false);

				this.userStatusIcon.setIcon("../img/no.png");
				this.userStatusText
						.setContents("User Validation failed! Logged in as 'guest'");
			}
		} else {
			this.user.setUserID("0");
			this.user.setIsUserVerified(false);

			this.userStatusIcon.setIcon("../img/no.png");
			this.userStatusText
					.setContents("User Validation failed! Logged in as 'guest'");
		}
	}

	/**
	 * Responsible for creating the widgets (panel) needed by the
	 * application. <br>
	 * (Main panel, tree grid, image, buttons, layouts, etc.)
	 */
	private void drawGUI() {

		/* -------------- MAIN PANEL -------------- */
		MainPanel mainPanel = MainPanel.getInstance();
		mainPanel.setID("mainPanel");
		mainPanel.setWidth100();
		mainPanel.setHeight(500);
		mainPanel.setMembersMargin(5);
		/* -------------- /MAIN PANEL -------------- */

		/* -------------- HEAD PANEL -------------- */
		Label topLabel = new Label("Model Publisher and Annotator");
		topLabel.setHeight(30);

		this.headStatus
				.setContents("<img style=\"vertical-align:middle\" src=\"img/loading30.gif\" />"
						+ "<span><b> Loading Image..</b></span>");
		this.headStatus.setWidth100();
		// Hidden until handleDrawing requests an image.
		this.headStatus.hide();
		/* -------------- /HEAD PANEL -------------- */

		/* -------------- MIDDLE PANEL (TREE AND IMAGE) -------------- */
		// Main middle panel, contains tree grid and image/drawing
		this.middlePanel.setLeaveScrollbarGap(true);
		this.middlePanel.setHeight(440);
		this.middlePanel.setWidth(1000);

		// tree start stuff
		this.modelTree.setShowConnectors(true);
		this.modelTree.setShowResizeBar(true);
		this.modelTree.setAnimateFolders(false);

		this.modelTree.setData(this.modelTreeModel);

		// model tree grid - left
		this.modelTree.setHeight100();
		this.modelTree.setWidth(300);
		this.modelTree.addFolderOpenedHandler(this);
		this.modelTree.addNodeClickHandler(this);

		TreeGridField name = new TreeGridField("name");

		this.modelTree.setCanPickFields(true);
		this.modelTree.setFields(name);

		/* ---------- IMAGE PANEL ---------- */
		this.drawPane.setAutoDraw(false);
		this.drawPane.setWidth100();
		this.drawPane.setHeight100();
		// react on new drawing data - add items to the draw pane
		this.drawPane.addDrawHandler(new DrawHandler() {
			public void onDraw(DrawEvent event) {
				handleDrawing((DrawPane) event.getSource());
			}
		});
		// react on clicked element - select it and load its annotations
		this.drawPane.addMouseDownHandler(this);

		this.drawPaneRect.setWidth100();
		this.drawPaneRect.setHeight100();

		this.drawPaneOverlay.setWidth100();
		this.drawPaneOverlay.setHeight100();

		// The rectangle pane and the overlay pane are children of the image pane, so they scroll
		// and size together with the image.
		this.drawPane.addChild(this.drawPaneRect);
		this.drawPane.addChild(this.drawPaneOverlay);

		// image panel
		this.imagePanel.setBorder("1px solid gray");
		this.imagePanel.setBackgroundColor("white");
		this.imagePanel.setCursor(Cursor.POINTER);
		this.imagePanel.setWidth100();
		this.imagePanel.setHeight100();
		this.imagePanel.setOverflow(Overflow.AUTO);

		this.imagePanel.addMember(this.drawPane);
		/* ---------- /IMAGE PANEL ---------- */

		// put everything to one common (updatable) panel
		this.middlePanel.addMember(this.modelTree);
		this.middlePanel.addMember(this.imagePanel);
		/* -------------- /MIDDLE PANEL (TREE AND IMAGE) ------------ */

		/* -------------- ANNOTATION PANEL -------------- */
		Canvas annotationPanel = this.getAnnotationPanel();
		/* -------------- /ANNOTATION PANEL -------------- */

		/* -------------- STATUS PANEL -------------- */
		this.statusIcon.setWidth(20);
		this.statusText.setWidth(100);
		this.userStatusIcon.setWidth(20);
		this.userStatusText.setWidth(300);
		/* -------------- /STATUS PANEL -------------- */

		/* -------------- COMPOSITE TOOL BUTTONS -------------- */
		// header panel
		HLayout headerPanel = new HLayout();
		headerPanel.setMembersMargin(10);
		headerPanel.setWidth100();
		headerPanel.setHeight(30);
		headerPanel.setAlign(VerticalAlignment.CENTER);

		headerPanel.addMember(this.getServerPanel());
		headerPanel.addMember(this.getButtons());
		headerPanel.addMember(this.headStatus);
		/* -------------- /COMPOSITE TOOL BUTTONS -------------- */

		/* -------------- MAIN PANEL -------------- */
		mainPanel.addMember(topLabel);
		mainPanel.addMember(headerPanel);
		mainPanel.addMember(this.middlePanel);
		mainPanel.addMember(annotationPanel);
		/* -------------- /MAIN PANEL -------------- */

		/* -------------- DRAW MAIN PANEL -------------- */
		RootPanel.get().add(mainPanel);
		/* -------------- /DRAW MAIN PANEL -------------- */
	}

	/**
	 * Responsible for adding the annotation panel to the main application UI.
	 * Create a grid with edit allowed (depending on user rights) and several
	 * editing controls.
	 * 
	 * @see ListGrid
	 * 
	 * @return Composite pattern - composite canvas panel
	 */
	public Canvas getAnnotationPanel() {

		Canvas canvas = new Canvas();

		ListGridField userGridField = new ListGridField("userName", "User", 100);
		userGridField.setCanEdit(false);

		ListGridField isPrivateGridField = new ListGridField("isPrivate",
				"Private", 45);
		isPrivateGridField.setType(ListGridFieldType.BOOLEAN);
		isPrivateGridField.setCanEdit(true);

		ListGridField dateGridField = new ListGridField("date", "Date", 120);
		dateGridField.setCanEdit(false);

		ListGridField annotationGridField = new ListGridField("annotation",
				"Annotation");
		annotationGridField.setCanEdit(true);
		annotationGridField.setRequired(true);

		ListGridField tagGridField = new ListGridField("tags", "Tags", 200);
		tagGridField.setCanEdit(true);

		// toolstrip for edit and delete
		ToolStrip gridEditControls = new ToolStrip();
		gridEditControls.setWidth100();
		gridEditControls.setHeight(24);

		LayoutSpacer spacer1 = new LayoutSpacer();
		spacer1.setWidth("*");

		LayoutSpacer spacer2 = new LayoutSpacer();
		spacer2.setWidth("*");

		Label status = new Label("Status: ");
		status.setWidth(40);

		// listgrid with data bound components (toolbar)
		this.annotationGrid.setWidth(985);
		this.annotationGrid.setHeight(170);
		this.annotationGrid.setShowAllRecords(true);
		this.annotationGrid.setWrapCells(true);
		this.annotationGrid.setFixedRecordHeights(false);
		// Rows cannot be edited inside the grid, and edits are not saved automatically. Changes go
		// only through the edit window and AnnotationManager.
		this.annotationGrid.setEditEvent(ListGridEditEvent.NONE);
		this.annotationGrid.setAutoFetchData(true);
		this.annotationGrid.setAutoSaveEdits(false);

		// listgrid fields
		this.annotationGrid.setFields(userGridField, isPrivateGridField,
				dateGridField, annotationGridField, tagGridField);
		this.annotationGrid.setCanResizeFields(true);

		// action on clicked record - show rectangle in drawPaneRect components
		this.annotationGrid.addRecordClickHandler(new RecordClickHandler() {
			public void onRecordClick(RecordClickEvent event) {
				AnnotationRecord record = (AnnotationRecord) event.getRecord();
				// elementID is set from the record even when no area matches it. In that case
				// drawRect leaves the previous rectangle and elementType unchanged.
				elementID = record.getElementID();
				drawRect();
			}
		});

		// imgs for edit
		ToolStripButton editButton = new ToolStripButton();
		editButton.setIcon("../img/edit.png");
		editButton.setPrompt("Edit selected Annotation");
		editButton.addClickHandler(new ClickHandler() {
			public void onClick(ClickEvent event) {
				// Without a valid area map and a selected element type, the click is ignored with
				// no message.
				if (imageAreaMap.getIsValid() && elementType != null) {
					AnnotationRecord record = (AnnotationRecord) annotationGrid
							.getSelectedRecord();
					if (record == null) {
						SC.say("Please select an annotation record first.");
						return;
					}
					// The guest id "0" can never edit, even records stored with user id "0". Only
					// the author of an annotation may edit it.
					if (!user.getUserID().equals("0")
							&& record.getUserID().equals(user.getUserID())) {
						getEditAnnotationWindow(true,
								record.getAttributeAsInt("id"));
					} else {
						SC.say("You do not have permission to edit this annotation.");
					}
				}
			}
		});
		// img for add
		ToolStripButton addButton = new ToolStripButton();
		addButton.setIcon("../img/add.png");
		addButton.setPrompt("Add Annotation");
		addButton.addClickHandler(new ClickHandler() {
			public void onClick(ClickEvent event) {
				// All five ids are needed, because createAnnotation silently sends nothing when
				// any of them is null.
				if (instanceID == null || instanceType == null
						|| modelID == null || elementType == null
						|| elementID == null) {
					SC.say("Please select an element first.");
					return;
				}
				getEditAnnotationWindow(false, -1);
			}
		});
		// img for delete
		ToolStripButton removeButton = new ToolStripButton();
		removeButton.setIcon("../img/remove.png");
		removeButton.setPrompt("Remove selected Annotation");
		removeButton.addClickHandler(new ClickHandler() {
			public void onClick(ClickEvent event) {
				AnnotationRecord record = (AnnotationRecord) annotationGrid
						.getSelectedRecord();

				if (record == null) {
					SC.say("Please select an annotation record first.");
					return;
				}

				// Same rule as for editing: guests never delete, and users delete only their own
				// annotations.
				if (!user.getUserID().equals("0")
						&& record.getUserID().equals(user.getUserID())) {
					statusIcon.setIcon("../img/loading1.gif");
					statusText.setContents("Deleting..");
					deleteAnnotation(record.getID());
				} else {
					SC.say("You do not have permission to delete this annotation.");
				}
			}
		});

		gridEditControls.setMembers(editButton, addButton, removeButton,
				spacer1, userStatusIcon, userStatusText, spacer2, status,
				statusIcon, statusText);

		VLayout gridLayout = new VLayout();
		gridLayout.setWidth(985);
		gridLayout.setMembers(this.annotationGrid, gridEditControls);
		canvas.addChild(gridLayout);

		return canvas;
	}

	/**
	 * Responsible for adding the annotation edit window to the UI.<br>
	 * Add form items and listgrids to position different components.
	 * 
	 * @param isEdit
	 *            - boolean value for toggling between edit and new annotation.
	 * @param annotationID
	 *            - annotationID needed for reading assigned tags.
	 * 
	 * @return Composite pattern - composite canvas panel
	 */
	public Canvas getEditAnnotationWindow(final boolean isEdit, final int annotationID) {

		// new tag grids for each window: destroying the window destroys its grids
		this.tagsAvailableGrid = new ListGrid();
		this.tagsAssignedGrid = new ListGrid();

		// get possible tags
		this.readAvailableTags();
		// get assigned tags if edit
		if (annotationID != -1) {
			this.readAssignedTags(annotationID);
		}

		final com.smartgwt.client.widgets.Window winEditAnnotation = new com.smartgwt.client.widgets.Window();
		winEditAnnotation.setWidth(620);
		winEditAnnotation.setHeight(290);

		if (isEdit) {
			winEditAnnotation.setTitle("Edit Annotation");
		} else {
			winEditAnnotation.setTitle("Add Annotation");
		}

		winEditAnnotation.setShowMinimizeButton(false);
		winEditAnnotation.setIsModal(true);
		winEditAnnotation.setShowModalMask(true);
		winEditAnnotation.centerInPage();
		winEditAnnotation.addCloseClickHandler(new CloseClickHandler() {
			public void onCloseClick(CloseClientEvent event) {
				winEditAnnotation.destroy();
			}
		});

		/*
		 * ---------- FORM AND LISTGRID CREATION PROCESS ----------
		 */
		/* -------------- NEW ANNOTATION (EDIT SECTION) -------------- */
		// layout for edit section
		HLayout tagHeaderLayout = new HLayout();
		tagHeaderLayout.setHeight(55);

		// components on edit window
		DynamicForm form = new DynamicForm();
		final CheckboxItem checkIsPrivate = new CheckboxItem();
		final TextItem annotationItem = new TextItem();
		final TextItem tagItem = new TextItem();

		FormItemIcon addIcon = new FormItemIcon();
		addIcon.setSrc("../img/add.png");
		addIcon.setPrompt("Add Tag");

		addIcon.addFormItemClickHandler(new FormItemClickHandler() {
			public void onFormItemClick(FormItemIconClickEvent event) {
				if (!tagItem.getDisplayValue().equals("")) {
					TagAssignedRecord record = new TagAssignedRecord();
					// Tags typed in by hand get id 0. The save handler sends that id with the tag
					// text.
					record.setID(0);
					record.setTag(tagItem.getDisplayValue());

					RecordList tagAssignedRecordList = tagsAssignedGrid
							.getDataAsRecordList();
					RecordList tagAvailableRecordList = tagsAvailableGrid
							.getDataAsRecordList();

					// A typed tag is rejected when its text exactly matches, including case, a tag
					// that is already assigned or already available. An existing tag must be moved
					// with the arrow instead, so it keeps its id.
					boolean duplicate = false;

					for (int i = 0; i < tagAssignedRecordList.getLength(); i++) {
						if (tagItem.getDisplayValue().equals(
								tagAssignedRecordList.get(i)
										.getAttributeAsString("tag"))) {
							duplicate = true;
						}
					}

					for (int i = 0; i < tagAvailableRecordList.getLength(); i++) {
						if (tagItem.getDisplayValue().equals(
								tagAvailableRecordList.get(i)
										.getAttributeAsString("tag"))) {
							duplicate = true;
						}
					}

					if (!duplicate) {
						tagsAssignedGrid.addData(record);
					}
				}
			}
		});

		// get selected record
		AnnotationRecord record = (AnnotationRecord) this.annotationGrid
				.getSelectedRecord();

		checkIsPrivate.setTitle("Private Annotation");
		checkIsPrivate
				.setTooltip("If checked, this annotation will only be visible to you");
		if (isEdit) {
			// isEdit relies on a selected annotation record. The edit button checks that a record
			// is selected before opening this window.
			checkIsPrivate.setValue(record.getIsPrivate());
		}

		annotationItem.setTitle("Annotation");
		annotationItem.setWidth(500);
		annotationItem.setLength(255);
		annotationItem.setRequired(true);
		if (isEdit) {
			annotationItem.setValue(record.getAnnotation());
		}

		tagItem.setTitle("Tag");
		tagItem.setWidth(150);
		tagItem.setLength(50);
		tagItem.setIcons(addIcon);

		tagItem.addKeyUpHandler(new KeyUpHandler() {
			public void onKeyUp(KeyUpEvent event) {
				String text = tagItem.getDisplayValue();
				Criteria criteria = new Criteria();
				// Filters the available tags on each key release with the text typed so far, so an
				// empty field removes the filter criterion value.
				criteria.addCriteria("tag", text); // "tag" is the name of the
				// property of the data
				// source acting as a filter
				tagsAvailableGrid.filterData(criteria);
			}
		});

		form.setFields(checkIsPrivate, annotationItem, tagItem);

		tagHeaderLayout.addMember(form);
		/* -------------- /NEW ANNOTATION (EDIT SECTION) -------------- */

		/* -------------- NEW TAGGING (TAG SECTION) -------------- */
		// tag and assign grids
		this.tagsAvailableGrid.setWidth(250);
		this.tagsAvailableGrid.setHeight(120);
		this.tagsAvailableGrid.setCanDragRecordsOut(true);
		// Copy, not move: dragged tags stay in the available list.
		this.tagsAvailableGrid.setDragDataAction(DragDataAction.COPY);
		this.tagsAvailableGrid.setPreventDuplicates(true);
		this.tagsAvailableGrid.setDataSource(new TagsAvailableDataSource());

		this.tagsAssignedGrid.setWidth(250);
		this.tagsAssignedGrid.setHeight(120);
		this.tagsAssignedGrid.setCanAcceptDroppedRecords(true);
		this.tagsAssignedGrid.setPreventDuplicates(true);
		this.tagsAssignedGrid.setAutoFetchData(true);

		this.tagsAssignedGrid.setCanRemoveRecords(true);

		ListGridField tagAssignedField = new ListGridField("tag",
				"Assigned Tags");

		this.tagsAssignedGrid.setFields(tagAssignedField);

		// arrows for transfering data betwen the two grids
		TransferImgButton arrowRightImg = new TransferImgButton(
				TransferImgButton.RIGHT);
		arrowRightImg.addClickHandler(new ClickHandler() {
			public void onClick(ClickEvent event) {
				TagAvailableRecord tagAvailableRecord = (TagAvailableRecord) tagsAvailableGrid
						.getSelectedRecord();
				if (tagAvailableRecord == null) {
					return;
				}
				RecordList tagAssignedRecordList = tagsAssignedGrid
						.getDataAsRecordList();

				if (!tagAssignedRecordList.isEmpty()) {
					boolean duplicate = false;

					for (int i = 0; i < tagAssignedRecordList.getLength(); i++) {
						// Records are compared by id here, not by text. A typed tag with id 0 only
						// blocks an available tag that also has id 0.
						if (tagAvailableRecord.getID() == tagAssignedRecordList
								.get(i).getAttributeAsInt("id")) {
							duplicate = true;
						}
					}
					if (!duplicate) {
						tagsAssignedGrid
								.transferSelectedData(tagsAvailableGrid);
					}
				} else {
					tagsAssignedGrid.transferSelectedData(tagsAvailableGrid);
				}
			}
		});
		/* -------------- /NEW TAGGING (TAG SECTION) -------------- */

		/* -------------- ANNOTATION SAVE (BUTTON SECTION) -------------- */
		HLayout tagFooterLayout = new HLayout();
		tagFooterLayout.setPadding(5);
		tagFooterLayout.setMembersMargin(10);
		tagFooterLayout.setHeight(30);
		tagFooterLayout.setWidth100();

		IButton saveButton = new IButton("Save");
		saveButton.addClickHandler(new ClickHandler() {
			public void onClick(ClickEvent event) {
				// An empty annotation keeps the window open and moves focus back to the text
				// field, matching the required flag on the item.
				if (!annotationItem.getDisplayValue().equals("")) {
					statusIcon.setIcon("../img/loading1.gif");
					statusText.setContents("Saving..");
					RecordList tagAssignedRecordList = tagsAssignedGrid
							.getDataAsRecordList();

					// With no assigned tags, null is passed instead of an empty list.
					if (!tagAssignedRecordList.isEmpty()) {
						List<TagItem> tagList = new ArrayList<TagItem>();
						for (int i = 0; i < tagAssignedRecordList.getLength(); i++) {
							int id = tagAssignedRecordList.get(i)
									.getAttributeAsInt("id");
							String tag = tagAssignedRecordList.get(i)
									.getAttributeAsString("tag");
							TagItem item = new TagItem(id, tag);
							tagList.add(item);
						}
						if (isEdit) {
							updateAnnotation(annotationID,
									checkIsPrivate.getValueAsBoolean(),
									annotationItem.getDisplayValue(), tagList);
						} else {
							createAnnotation(annotationItem.getDisplayValue(),
									tagList, checkIsPrivate.getValueAsBoolean());
						}
					} else {
						if (isEdit) {
							updateAnnotation(annotationID,
									checkIsPrivate.getValueAsBoolean(),
									annotationItem.getDisplayValue(), null);
						} else {
							createAnnotation(annotationItem.getDisplayValue(),
									null, checkIsPrivate.getValueAsBoolean());
						}
					}

					// The window is destroyed as soon as the request has been sent. Its result is
					// shown through the status labels of the main panel, not in this window.
					winEditAnnotation.destroy();
				} else {
					annotationItem.focusInItem();
				}
			}
		});
		/* -------------- /ANNOTATION SAVE (BUTTON SECTION) -------------- */

		tagFooterLayout.addMember(saveButton);

		VStack vStackArrows = new VStack();
		vStackArrows.setHeight(120);
		vStackArrows.setWidth(50);
		vStackArrows.setMembersMargin(5);
		vStackArrows.setAlign(VerticalAlignment.CENTER);

		vStackArrows.addMember(arrowRightImg);

		HStack hStackTagging = new HStack(10);
		hStackTagging.setMembersMargin(5);
		hStackTagging.setAlign(Alignment.CENTER);
		hStackTagging.addMember(this.tagsAvailableGrid);
		hStackTagging.addMember(vStackArrows);
		hStackTagging.addMember(this.tagsAssignedGrid);

		VStack vStack = new VStack();
		vStack.setLayoutMargin(10);
		vStack.addMember(tagHeaderLayout);
		vStack.addMember(hStackTagging);
		vStack.addMember(tagFooterLayout);

		winEditAnnotation.addItem(vStack);

		winEditAnnotation.show();

		return winEditAnnotation;
	}

	/**
	 * Responsible for adding server list as form item to the application.<br>
	 * Get data from an OptionDataSource and fill the listgrids with data
	 * (onChange).
	 * 
	 * @see DynamicForm
	 * 
	 * @return Composite pattern - composite canvas panel
	 */
	public Canvas getServerPanel() {
		Canvas canvas = new Canvas();

		DataSource instanceDS = InstanceDataSource.getInstance();

		final DynamicForm form = new DynamicForm();
		form.setWidth100();
		form.setNumCols(2);

		// model server select box
		final SelectItem itemServer = new SelectItem();
		itemServer.setName("instanceName");
		itemServer.setTitle("Select Model Server");
		itemServer.setTitleAlign(Alignment.LEFT);
		itemServer.setPickListWidth(250);
		itemServer.setOptionDataSource(instanceDS);

		itemServer.addChangedHandler(new ChangedHandler() {
			public void onChanged(ChangedEvent event) {
				// clear annotation grid
				elementType = null;
				elementID = null;
				annotationGrid.setData(new ListGridRecord[] {});
				// also destroy the items in the draw pane
				drawPane.destroyItems();
				drawPaneRect.destroyItems();
				drawPaneOverlay.destroyItems();

				// get selected server record (Records)
				Record rec = itemServer.getSelectedRecord();
				// instanceType and instanceID are only ever set here, and always together. Other
				// methods depend on that pairing.
				instanceType = rec.getAttributeAsString("instanceType");
				instanceID = rec.getAttributeAsString("instanceID");
				// remove model
				modelID = null;

				// clean current tree
				modelTreeModel = new Tree();
				modelTree.setData(modelTreeModel);

				initializeRootItems(instanceID, modelTreeModel);
			}
		});

		form.setItems(itemServer);

		canvas.setWidth(300);
		canvas.addChild(form);

		return canvas;
	}

	/**
	 * Responsible for creating the buttons - most of them are external links
	 * (open in new window). Button for showing/hiding annotation icons.
	 * 
	 * Displayed buttons - PDF, XML, Show/Hide Icons
	 * 
	 * @see IButton
	 * 
	 * @return Composite pattern - composite canvas panel
	 */
	public Canvas getButtons() {
		Canvas canvas = new Canvas();

		HLayout layout = new HLayout();
		layout.setWidth100();
		layout.setHeight(30);
		layout.setMembersMargin(10);

		// PDF Publisher button with click handler
		IButton publishButton = new IButton();
		publishButton.setWidth(110);
		publishButton.setHeight(25);
		publishButton.setTitle("Download as PDF");
		publishButton.addClickHandler(new ClickHandler() {
			public void onClick(ClickEvent event) {
				publish();
			}
		});

		// XML button with click handler
		IButton xmlButton = new IButton();
		xmlButton.setWidth(120);
		xmlButton.setHeight(25);
		xmlButton.setTitle("Download Model XML");
		xmlButton.addClickHandler(new ClickHandler() {
			public void onClick(ClickEvent event) {
				getModelXML();
			}
		});

		// button for showing/hiding annotation icons (displayed blocks)
		this.showHideButton.setHeight(25);
		this.showHideButton.setWidth(135);
		this.showHideButton.setTitle("Hide Annotation Icons");
		this.showHideButton.addClickHandler(new ClickHandler() {
			public void onClick(ClickEvent event) {
				// Only the icon overlay is toggled. The image and the selection rectangle stay
				// visible.
				if (drawPaneOverlay.isVisible()) {
					drawPaneOverlay.hide();
					showHideButton.setTitle("Show Annotation Icons");
				} else {
					drawPaneOverlay.show();
					showHideButton.setTitle("Hide Annotation Icons");
				}
			}
		});

		layout.addMember(publishButton);
		layout.addMember(xmlButton);
		layout.addMember(this.showHideButton);

		canvas.addChild(layout);

		return canvas;
	}

	/**
	 * Responsible for calling the RESTful service of LBRS for getting the
	 * original XML representation of the selected model (onClick). This
	 * function is called on button click of the controls added in function
	 * getButtons().
	 * 
	 * @see getButtons()
	 * 
	 */
	public void getModelXML() {
		if (this.instanceID == null || this.modelID == null) {
			SC.say("Please select a model first.");
			return;
		}

		// Model XML exists only for "lbrs" servers. For any other server type the click does
		// nothing. instanceType is never null here, because it is set together with instanceID
		// when a server is chosen.
		if (this.instanceType.equals("lbrs")) {
			Window.open(GWT.getHostPageBaseURL() + "LBRSRestService/"
					+ this.instanceID + "/model/" + this.modelID
					+ "/modelXML", "",
					"menubar=no, location=false, resizeable=yes, "
							+ "scrollbars=yes, status=no, dependent=true");
		}
	}

	/**
	 * Responsible for calling the PDF download servlet for getting the PDF
	 * representation of the selected model (onClick). This function is called
	 * on button click of the controls added in function getButtons().
	 * 
	 * @see getButtons()
	 * 
	 */
	public void publish() {
		if (this.instanceID == null || this.modelID == null) {
			SC.say("Please select a model first.");
			return;
		}

		// Only a verified user on an "lbrs" server sends an encrypted user id. Every other case
		// sends the guest id 0.
		if (this.instanceType.equals("lbrs") && this.user.getIsUserVerified()) {
			Window.open(GWT.getModuleBaseURL() + "servlet/pdfdownload?"
					+ "instanceType=" + this.instanceType + "&instanceID="
					+ this.instanceID + "&modelID=" + this.modelID + "&userID="
					+ this.user.getEncryptedUserIDBase64(), "",
					"menubar=no, location=false, resizeable=yes, "
							+ "scrollbars=yes, status=no, dependent=true");
		} else {
			Window.open(GWT.getModuleBaseURL() + "servlet/pdfdownload?"
					+ "instanceType=" + this.instanceType + "&instanceID="
					+ this.instanceID + "&modelID=" + this.modelID
					+ "&userID=0", "",
					"menubar=no, location=false, resizeable=yes, "
							+ "scrollbars=yes, status=no, dependent=true");
		}
	}

	/**
	 * Responsible for populating the root items of the model tree (model
	 * groups). Also adding the necessary callback function and needed values
	 * for the callback function (via RootModelGroupCallBack object).
	 * 
	 * @see RootModelGroupCallBack
	 */
	public void initializeRootItems(String id, Tree currentTreeModel) {
		// create root item call back
		RootModelGroupCallBack rootCallBack = new RootModelGroupCallBack();
		rootCallBack.setCurrentTreeModel(currentTreeModel);
		// Root groups are attached under the root of the tree passed in, not the one in the field.
		// The caller passes the newly created tree.
		rootCallBack.setRootNode(currentTreeModel.getRoot());

		// get root items from the selected server
		ModelGroupManager myManager = new ModelGroupManager(rootCallBack,
				this.cacheEpisode);
		// instanceType is read from the field, while the server id is taken from the parameter.
		myManager.setRootTreeNodes(this.instanceType, id);
	}

	/**
	 * Responsible for populating subtree (model group) (event
	 * "onFolderOpened").
	 * 
	 * @see FolderOpenedHandler
	 */
	public void onFolderOpened(FolderOpenedEvent event) {
		// create model group call back
		ModelGroupCallBack modelGroupCallBack = new ModelGroupCallBack();
		// Opening anything other than a model group, such as a model leaf, sends no request.
		if (event.getNode() instanceof ModelGroupTreeNode) // only applied to
															// model groups
		{
			// Groups that are already loaded are not fetched again when they are reopened.
			if (!((ModelGroupTreeNode) event.getNode()).isLoaded()) {
				modelGroupCallBack.setCurrentTreeModel(this.modelTreeModel);
				modelGroupCallBack
						.setModelGroupTreeNode((ModelGroupTreeNode) event
								.getNode());
				modelGroupCallBack.setCurrentTreeGrid(this.modelTree);

				// get sub items of the selected model group (selected sub
				// tree)
				ModelGroupManager myManager = new ModelGroupManager(
						modelGroupCallBack, this.cacheEpisode);
				myManager.populateModelGroup(this.instanceType, this.instanceID,
						((ModelGroupTreeNode) event.getNode()).getModelgroupid());
			}
		}
	}

	/**
	 * Responsible for showing the selected model in the image panel (event
	 * "onNodeClick").
	 * 
	 * @see NodeClickHandler
	 */
	public void onNodeClick(NodeClickEvent event) {
		// only applied to models
		if (event.getNode() instanceof ModelTreeNode) {
			if (this.instanceType.equals("lbrs")) {
				this.modelID = ((ModelTreeNode) event.getNode()).getModelid();
			} else if (this.instanceType.equals("aserver")) {
				// For "aserver" the id sent to the server is the 36 characters after the first one
				// of the node id (indexes 1 to 36). The node id must therefore be at least 37
				// characters long.
				this.modelID = ((ModelTreeNode) event.getNode()).getModelid()
						.substring(1, 37);
			}
			// clean annotation grid from old data
			this.annotationGrid.setData(new ListGridRecord[] {});
			this.statusIcon.setIcon("../img/loading1.gif");
			this.statusText.setContents("Loading..");
			// set element type and id to null -> used for annotations
			this.elementType = null;
			this.elementID = null;
			this.handleDrawing(this.drawPane);

			// get all annotations from the current model
			this.readAllAnnotations();
		}
	}

	/**
	 * Responsible for calling the ModelImageManager class with the current
	 * parameters, which loads the model image and draws it in the UI.
	 * 
	 * @see ModelImageManager
	 * 
	 * @param drawPane
	 *            DrawPane with items to draw and an image as the canvas.
	 */
	public void handleDrawing(DrawPane drawPane) {
		// only applied if all needed values do exist
		if (this.instanceID != null && this.instanceType != null
				&& this.modelID != null) {
			// first destroy old stuff in drawPaneRect
			this.drawPaneRect.destroyItems();
			this.drawPaneOverlay.destroyItems();

			// Marks the areas of the previous image as stale before the new image is requested.
			// onMouseDown, drawRect and the edit button all refuse to act while this flag is
			// false.
			this.imageAreaMap.setIsValid(false);

			this.headStatus.show();

			// get drawing data from ModelImageManager and set image to draw
			// pane(s)
			this.drawModelImageManager.setImage(this.instanceType,
					this.instanceID, this.modelID, this.user.getUserID(),
					this.elementID, ModelImageManager.PNG_IMAGE);
		}
	}

	/**
	 * Responsible for finding out whether the user clicked an element inside an
	 * area on the image panel or not. If a click was done in such an area, the
	 * element is marked and its annotations are loaded.
	 * 
	 * @see DrawPane
	 * 
	 * @param event
	 *            MouseDownEvent containing information about the on click (X,Y
	 *            position)
	 */
	public void onMouseDown(MouseDownEvent event) {
		// get current scroll position
		int scrollX = this.imagePanel.getScrollLeft();
		int scrollY = this.imagePanel.getScrollTop();

		// get the current absolute left / top offset
		int absolutX = this.imagePanel.getAbsoluteLeft();
		int absolutY = this.imagePanel.getAbsoluteTop();

		// we must compare the global page space
		int x = event.getX() - absolutX + scrollX;
		// Turns the page coordinates of the mouse event into image coordinates by removing the
		// panel's page offset and adding its scroll offset. For example, a click at page x 450 on
		// a panel whose left edge is at 300, scrolled right by 120, gives x = 270.
		int y = event.getY() - absolutY + scrollY;

		// check clicked element
		if (imageAreaMap.getIsValid()) {
			int i = 0;
			// only handle the first matching element
			for (Area currentArea : imageAreaMap.getContainedAreas()) {

				// Both edges are inclusive. A click exactly on bbx + bbw or bby + bbh still counts
				// as inside the area.
				if (x >= Integer.parseInt(currentArea.getBbx())
						&& x <= (Integer.parseInt(currentArea.getBbx()) + Integer
								.parseInt(currentArea.getBbw()))
						&& y >= Integer.parseInt(currentArea.getBby())
						&& y <= (Integer.parseInt(currentArea.getBby()) + Integer
								.parseInt(currentArea.getBbh()))) {
					// The counter counts every area that contains the point. Only the first match
					// in list order gets selected, and later overlapping areas are skipped while
					// the loop still runs to the end.
					i++;

					if (i <= 1) {

						this.drawPaneRect.destroyItems();

						this.drawRect = new DrawRect();
						this.drawRect.setDrawPane(this.drawPaneRect);
						// The rectangle starts 2 pixels left of and above the area, and its size
						// grows by 2. For bbx 100 and bbw 40 the rectangle spans 98 to 140, so it
						// sticks out on the left and top edges only.
						this.drawRect.setLeft(Integer.parseInt(currentArea
								.getBbx()) - 2);
						this.drawRect.setTop(Integer.parseInt(currentArea
								.getBby()) - 2);
						this.drawRect.setWidth(Integer.parseInt(currentArea
								.getBbw()) + 2);
						this.drawRect.setHeight(Integer.parseInt(currentArea
								.getBbh()) + 2);
						this.drawRect.setLineColor("#FF0000");
						this.drawRect.setLineWidth(2);
						this.drawRect.draw();

						this.drawRect.show();

						this.elementType = currentArea.getType();
						this.elementID = currentArea.getId();

						this.statusIcon.setIcon("../img/loading1.gif");
						this.statusText.setContents("Loading..");

						this.readAnnotations();
					}
				}
			}
		}
	}

	/**
	 * Responsible for drawing a rectangle in drawPaneRect which wraps the
	 * selected element.
	 * 
	 * @see ModelImageManager
	 */
	public void drawRect() {
		if (!this.imageAreaMap.getIsValid()) {
			SC.say("No element connected with annotation. "
					+ "Maybe the model is still loading. "
					+ "Try to click on desired annotation again.");
			return;
		}

		for (Area currentArea : this.imageAreaMap.getContainedAreas()) {

			// Selection is done by element id alone. If several areas share the id, each one is
			// drawn in turn, and only the last rectangle stays because every match clears the pane
			// first.
			if (currentArea.getId().equals(this.elementID)) {
				this.drawPaneRect.destroyItems();

				this.drawRect = new DrawRect();
				this.drawRect.setDrawPane(this.drawPaneRect);
				this.drawRect.setLeft(Integer.parseInt(currentArea.getBbx()) - 2);
				this.drawRect.setTop(Integer.parseInt(currentArea.getBby()) - 2);
				this.drawRect.setWidth(Integer.parseInt(currentArea.getBbw()) + 2);
				this.drawRect
						.setHeight(Integer.parseInt(currentArea.getBbh()) + 2);
				this.drawRect.setLineColor("#FF0000");
				this.drawRect.setLineWidth(2);
				this.drawRect.draw();

				this.drawRect.show();

				this.elementType = currentArea.getType();
			}
		}
	}

	/**
	 * Responsible for calling the AnnotationManager class for creating a new
	 * annotation. The result is displayed in the UI by the AnnotationCallback
	 * class.
	 * 
	 * @see AnnotationCallback
	 * @see AnnotationManager
	 * 
	 * @param annotation
	 *            Annotation string to save.
	 * @param tags
	 *            Assigned tags (may be null).
	 * @param isPrivate
	 *            Private boolean value.
	 */
	public void createAnnotation(String annotation, List<TagItem> tags,
			boolean isPrivate) {
		// only applied if every needed value is not null
		if (this.instanceID != null && this.instanceType != null
				&& this.modelID != null && this.elementType != null
				&& this.elementID != null) {

			// create annotation call back
			AnnotationCallback callback = new AnnotationCallback();
			callback.setGrid(this.annotationGrid);
			callback.setStatusIcon(this.statusIcon);
			callback.setStatusText(this.statusText);

			AnnotationManager manager = new AnnotationManager(callback);
			manager.createAnnotation(this.instanceType, this.instanceID,
					this.modelID, this.elementType, this.elementID,
					this.user.getUserID(), isPrivate, annotation, tags);

			// repaint after adding new annotation (e.g. new icon)
			this.handleDrawing(this.drawPane);
		}
	}

	/**
	 * Responsible for calling the AnnotationManager class for reading the
	 * currently defined annotations for the selected element. The result is
	 * displayed in the UI by the AnnotationCallback class.
	 * 
	 * @see AnnotationCallback
	 * @see AnnotationManager
	 */
	public void readAnnotations() {
		// only applied if every needed value is not null
		if (this.instanceType != null && this.instanceID != null
				&& this.modelID != null && this.elementType != null
				&& this.elementID != null) {

			// clean annotation grid from old data
			this.annotationGrid.setData(new ListGridRecord[] {});

			// read annotation call back
			AnnotationCallback callback = new AnnotationCallback();
			// Every annotation call gets a new callback bound to the same grid and status labels,
			// so results always land in the main annotation grid.
			callback.setGrid(this.annotationGrid);
			callback.setStatusIcon(this.statusIcon);
			callback.setStatusText(this.statusText);

			AnnotationManager manager = new AnnotationManager(callback);
			manager.readAnnotations(this.instanceType, this.instanceID,
					this.modelID, this.elementType, this.elementID,
					this.user.getUserID());
		}
	}

	/**
	 * Responsible for calling the AnnotationManager class for reading the
	 * currently defined annotations for a given model. The result is displayed
	 * in the UI by the AnnotationCallback class.
	 * 
	 * @see AnnotationCallback
	 * @see AnnotationManager
	 */
	public void readAllAnnotations() {
		// only applied if every needed value is not null
		if (this.instanceType != null && this.instanceID != null
				&& this.modelID != null) {

			// clean annotation grid from old data
			this.annotationGrid.setData(new ListGridRecord[] {});

			// read all annotations from the model
			AnnotationCallback callback = new AnnotationCallback();
			callback.setGrid(this.annotationGrid);
			callback.setStatusIcon(this.statusIcon);
			callback.setStatusText(this.statusText);

			AnnotationManager manager = new AnnotationManager(callback);
			manager.readAllAnnotations(this.instanceType, this.instanceID,
					this.modelID, this.user.getUserID());
		}
	}

	/**
	 * Responsible for calling the AnnotationManager class for editing an
	 * existing annotation. The result is displayed in the UI by the
	 * AnnotationCallback class.
	 * 
	 * @see AnnotationCallback
	 * @see AnnotationManager
	 * 
	 * @param annotationID
	 *            ID of the annotation which should be edited.
	 * @param isPrivate
	 *            Private boolean value.
	 * @param strAnnotation
	 *            Annotation string to save.
	 * @param tags
	 *            Assigned tags (may be null).
	 */
	public void updateAnnotation(int annotationID, boolean isPrivate,
			String strAnnotation, List<TagItem> tags) {
		// only applied if every needed value is not null
		if (this.instanceType != null && this.instanceID != null
				&& this.modelID != null && this.elementType != null
				&& this.elementID != null && this.user.getUserID() != null) {
			// update annotation call back
			AnnotationCallback callback = new AnnotationCallback();
			callback.setGrid(this.annotationGrid);
			callback.setStatusIcon(this.statusIcon);
			callback.setStatusText(this.statusText);

			AnnotationManager manager = new AnnotationManager(callback);
			manager.updateAnnotation(this.instanceType, this.instanceID,
					this.modelID, this.elementType, this.elementID,
					this.user.getUserID(), annotationID, isPrivate,
					strAnnotation, tags);

			// repaint after changing behavior from annotation (e.g. change
			// color)
			this.handleDrawing(this.drawPane);
		}
	}

	/**
	 * Responsible for calling the AnnotationManager class for deleting an
	 * existing annotation. The result is displayed in the UI by the
	 * AnnotationCallback class.
	 * 
	 * @see AnnotationCallback
	 * @see AnnotationManager
	 * 
	 * @param annotationID
	 *            ID of the annotation which should be deleted.
	 */
	public void deleteAnnotation(int annotationID) {
		// only applied if every needed value is not null
		if (this.instanceType != null && this.instanceID != null
				&& this.modelID != null && this.elementType != null
				&& this.elementID != null && this.user.getUserID() != null) {

			// clean annotation grid from old data
			this.annotationGrid.setData(new ListGridRecord[] {});

			// delete annotation call back
			AnnotationCallback callback = new AnnotationCallback();
			callback.setGrid(this.annotationGrid);
			callback.setStatusIcon(this.statusIcon);
			callback.setStatusText(this.statusText);

			AnnotationManager manager = new AnnotationManager(callback);
			manager.deleteAnnotation(this.instanceType, this.instanceID,
					this.modelID, this.elementType, this.elementID,
					this.user.getUserID(), annotationID);

			// repaint to remove removed icon
			this.handleDrawing(this.drawPane);
		}
	}

	/**
	 * Responsible for calling the TaggingManager class for reading the assigned
	 * tags for the given annotation. The result is displayed in the UI by the
	 * TagsAssignedCallback class.
	 * 
	 * @see TagsAssignedCallback
	 * @see TaggingManager
	 * 
	 * @param annotationID
	 *            ID of the annotation which tags should be loaded.
	 */
	public void readAssignedTags(int annotationID) {
		// clean tags assigned grid from old data
		this.tagsAssignedGrid.setData(new ListGridRecord[] {});

		// read assigned tags call back
		TagsAssignedCallback tagsAssignedCallback = new TagsAssignedCallback();
		tagsAssignedCallback.setTagsAssignedGrid(this.tagsAssignedGrid);

		// Only the assigned-tags callback is given, so this manager is used only for reading
		// assigned tags.
		TaggingManager manager = new TaggingManager(null, tagsAssignedCallback);
		manager.readAssignedTags(this.instanceType, this.instanceID,
				this.modelID, this.elementType, this.elementID,
				this.user.getUserID(), annotationID);
	}

	/**
	 * Responsible for calling the TaggingManager class for reading the
	 * available tags. The result is displayed in the UI by the
	 * TagsAvailableCallback class.
	 * 
	 * @see TagsAvailableCallback
	 * @see TaggingManager
	 */
	public void readAvailableTags() {
		// clean tags available grid from old data
		this.tagsAvailableGrid.setData(new ListGridRecord[] {});

		// read available tags call back
		TagsAvailableCallback tagsAvailableCallback = new TagsAvailableCallback();
		tagsAvailableCallback.setTagsAvailableGrid(this.tagsAvailableGrid);

		// Only the available-tags callback is given, so this manager is used only for reading
		// available tags.
		TaggingManager manager = new TaggingManager(tagsAvailableCallback, null);
		manager.readAvailableTags(this.instanceType, this.instanceID,
				this.modelID, this.elementType, this.elementID,
				this.user.getUserID());
	}
}
