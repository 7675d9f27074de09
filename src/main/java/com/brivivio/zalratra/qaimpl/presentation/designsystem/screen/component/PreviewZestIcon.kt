/*
 * Pairs icon constants from the design system's ZestIcon with readable titles, so a preview can
 * list them by enumerating this enum's entries. Each entry has the same name as the ZestIcon
 * member it wraps. Its title is that name with spaces put between the words. The entries are fixed
 * constants with no shared state and no required call order. Kotlin's entries or values() returns
 * them in the order declared below, so a loop over this enum shows only the icons listed here, in
 * this order.
 */
package com.brivivio.zalratra.qaimpl.presentation.designsystem.screen.component

import com.brivivio.zalratra.designsystem.zest.components.icons.ZestIcon

/**
 * A wrapper class for iterating over [ZestIcon] values and viewing their [icon] and [title] in the component preview.
 *
 * @param title A readable title for the icon
 */
enum class PreviewZestIcon(
    val icon: ZestIcon,
    val title: String,
) {
    /**
     * The entries run in case-sensitive character order of their names, in which every uppercase
     * letter sorts before every lowercase letter. Declaration order also sets each entry's
     * ordinal. Inserting an entry anywhere but the end shifts the ordinal of every entry after it,
     * so any code that stores or compares ordinals sees different values.
     */
    AlignCenter(ZestIcon.AlignCenter, "Align Center"),
    AlignLeft(ZestIcon.AlignLeft, "Align Left"),
    AlignRight(ZestIcon.AlignRight, "Align Right"),
    Anonymous(ZestIcon.Anonymous, "Anonymous"),
    /**
     * AppleDrink comes before Application because the names first differ at 'e' against 'i'.
     * Entries that share a prefix are ordered by the first letter where they differ.
     */
    AppleDrink(ZestIcon.AppleDrink, "Apple Drink"),
    Application(ZestIcon.Application, "Application"),
    Archive(ZestIcon.Archive, "Archive"),
    ArrowDown(ZestIcon.ArrowDown, "Arrow Down"),
    /**
     * Every capital letter starts a new word in the title, including short words. ArrowInRight
     * therefore reads "Arrow In Right", not "Arrow Inright".
     */
    ArrowInRight(ZestIcon.ArrowInRight, "Arrow In Right"),
    ArrowLeft(ZestIcon.ArrowLeft, "Arrow Left"),
    ArrowOutRight(ZestIcon.ArrowOutRight, "Arrow Out Right"),
    ArrowRight(ZestIcon.ArrowRight, "Arrow Right"),
    ArrowTriangleDown(ZestIcon.ArrowTriangleDown, "Arrow Triangle Down"),
    ArrowTriangleUp(ZestIcon.ArrowTriangleUp, "Arrow Triangle Up"),
    ArrowUp(ZestIcon.ArrowUp, "Arrow Up"),
    Attention(ZestIcon.Attention, "Attention"),
    /**
     * A "Fill" variant sits directly after its base icon, as AttentionFill follows Attention. The
     * base name is a prefix of the variant, and a shorter prefix sorts first.
     */
    AttentionFill(ZestIcon.AttentionFill, "Attention Fill"),
    Audit(ZestIcon.Audit, "Audit"),
    AuditFill(ZestIcon.AuditFill, "Audit Fill"),
    Availability(ZestIcon.Availability, "Availability"),
    BackwardMedia(ZestIcon.BackwardMedia, "Backward Media"),
    BackwardMediaFill(ZestIcon.BackwardMediaFill, "Backward Media Fill"),
    Bank(ZestIcon.Bank, "Bank"),
    Bell(ZestIcon.Bell, "Bell"),
    BellFill(ZestIcon.BellFill, "Bell Fill"),
    /**
     * BellNo comes after BellFill because 'F' sorts before 'N'. Variants that share a base are
     * ordered by their suffixes, not grouped by meaning.
     */
    BellNo(ZestIcon.BellNo, "Bell No"),
    BlurStroke(ZestIcon.BlurStroke, "Blur Stroke"),
    Bold(ZestIcon.Bold, "Bold"),
    Book(ZestIcon.Book, "Book"),
    BookFill(ZestIcon.BookFill, "Book Fill"),
    Bookmark(ZestIcon.Bookmark, "Bookmark"),
    /**
     * Bookmark and BookmarkFill come after BookFill, because uppercase 'F' sorts before lowercase
     * 'm'. Under case-sensitive order the two book families interleave instead of staying
     * together.
     */
    BookmarkFill(ZestIcon.BookmarkFill, "Bookmark Fill"),
    Branch(ZestIcon.Branch, "Branch"),
    Briefcase(ZestIcon.Briefcase, "Briefcase"),
    BriefcaseFill(ZestIcon.BriefcaseFill, "Briefcase Fill"),
    BriefcaseMedical(ZestIcon.BriefcaseMedical, "Briefcase Medical"),
    Bug(ZestIcon.Bug, "Bug"),
    BugFill(ZestIcon.BugFill, "Bug Fill"),
    Building(ZestIcon.Building, "Building"),
    BuildingFill(ZestIcon.BuildingFill, "Building Fill"),
    BulletedList(ZestIcon.BulletedList, "Bulleted List"),
    Bullseye(ZestIcon.Bullseye, "Bullseye"),
    CakeBirthday(ZestIcon.CakeBirthday, "Cake Birthday"),
    Calculator(ZestIcon.Calculator, "Calculator"),
    Calendar(ZestIcon.Calendar, "Calendar"),
    CalendarAdd(ZestIcon.CalendarAdd, "Calendar Add"),
    CalendarDate(ZestIcon.CalendarDate, "Calendar Date"),
    CalendarDay(ZestIcon.CalendarDay, "Calendar Day"),
    CalendarOvertime(ZestIcon.CalendarOvertime, "Calendar Overtime"),
    CalendarSchedule(ZestIcon.CalendarSchedule, "Calendar Schedule"),
    /**
     * Removing the spaces from any title here gives back the entry's name exactly. For example,
     * "Calendar Schedule Vertical" gives CalendarScheduleVertical. Because of this, two entries
     * can share a title only if they share a name, which the enum does not allow.
     */
    CalendarScheduleVertical(ZestIcon.CalendarScheduleVertical, "Calendar Schedule Vertical"),
    CalendarTor(ZestIcon.CalendarTor, "Calendar Tor"),
    Camera(ZestIcon.Camera, "Camera"),
    CapGraduation(ZestIcon.CapGraduation, "Cap Graduation"),
    /**
     * CapGraduation and CapGraduationFill come before Capital, because after "Cap" the uppercase
     * 'G' sorts ahead of the lowercase 'i'.
     */
    CapGraduationFill(ZestIcon.CapGraduationFill, "Cap Graduation Fill"),
    Capital(ZestIcon.Capital, "Capital"),
    Captions(ZestIcon.Captions, "Captions"),
    Cart(ZestIcon.Cart, "Cart"),
    Case(ZestIcon.Case, "Case"),
    Cash(ZestIcon.Cash, "Cash"),
    Certificate(ZestIcon.Certificate, "Certificate"),
    ChartArea(ZestIcon.ChartArea, "Chart Area"),
    /**
     * "Xyaxis" stays one word in the title because only its first letter is uppercase in the name.
     * The title splits at capitals, so the result is "Chart Area Trend Up Xyaxis".
     */
    ChartAreaTrendUpXyaxis(ZestIcon.ChartAreaTrendUpXyaxis, "Chart Area Trend Up Xyaxis"),
    ChartBar(ZestIcon.ChartBar, "Chart Bar"),
    ChartBarBigXyaxis(ZestIcon.ChartBarBigXyaxis, "Chart Bar Big Xyaxis"),
    ChartBarHorizontal(ZestIcon.ChartBarHorizontal, "Chart Bar Horizontal"),
    ChartBarXyaxis(ZestIcon.ChartBarXyaxis, "Chart Bar Xyaxis"),
    ChartBubble(ZestIcon.ChartBubble, "Chart Bubble"),
    ChartBubbleXyaxis(ZestIcon.ChartBubbleXyaxis, "Chart Bubble Xyaxis"),
    ChartColumnBigXyaxis(ZestIcon.ChartColumnBigXyaxis, "Chart Column Big Xyaxis"),
    ChartColumnXyaxis(ZestIcon.ChartColumnXyaxis, "Chart Column Xyaxis"),
    ChartFlow(ZestIcon.ChartFlow, "Chart Flow"),
    ChartFlowFill(ZestIcon.ChartFlowFill, "Chart Flow Fill"),
    ChartFlowSinglePath(ZestIcon.ChartFlowSinglePath, "Chart Flow Single Path"),
    ChartLine(ZestIcon.ChartLine, "Chart Line"),
    ChartLineTrendUpXyaxis(ZestIcon.ChartLineTrendUpXyaxis, "Chart Line Trend Up Xyaxis"),
    ChartPie(ZestIcon.ChartPie, "Chart Pie"),
    ChartPieSlice(ZestIcon.ChartPieSlice, "Chart Pie Slice"),
    Check(ZestIcon.Check, "Check"),
    Checklist(ZestIcon.Checklist, "Checklist"),
    Checkmark(ZestIcon.Checkmark, "Checkmark"),
    CheckmarkCircle(ZestIcon.CheckmarkCircle, "Checkmark Circle"),
    CheckmarkCircleFill(ZestIcon.CheckmarkCircleFill, "Checkmark Circle Fill"),
    CheckmarkSquare(ZestIcon.CheckmarkSquare, "Checkmark Square"),
    CheckmarkSquareFill(ZestIcon.CheckmarkSquareFill, "Checkmark Square Fill"),
    /**
     * The plain Chevron entry comes before its directional variants. Chevron is a prefix of
     * ChevronDown, ChevronFirst and the rest, so it sorts first.
     */
    Chevron(ZestIcon.Chevron, "Chevron"),
    ChevronDown(ZestIcon.ChevronDown, "Chevron Down"),
    ChevronFirst(ZestIcon.ChevronFirst, "Chevron First"),
    ChevronLast(ZestIcon.ChevronLast, "Chevron Last"),
    ChevronLeft(ZestIcon.ChevronLeft, "Chevron Left"),
    ChevronRight(ZestIcon.ChevronRight, "Chevron Right"),
    ChevronUp(ZestIcon.ChevronUp, "Chevron Up"),
    /**
     * ChevronsLeftRight comes after ChevronUp, not next to Chevron, because the uppercase 'U' in
     * ChevronUp sorts before the lowercase 's'.
     */
    ChevronsLeftRight(ZestIcon.ChevronsLeftRight, "Chevrons Left Right"),
    ChevronsUpDown(ZestIcon.ChevronsUpDown, "Chevrons Up Down"),
    Circle(ZestIcon.Circle, "Circle"),
    CircleDash(ZestIcon.CircleDash, "Circle Dash"),
    CircleFill(ZestIcon.CircleFill, "Circle Fill"),
    /**
     * The digit in CircleGrid4 becomes its own word, giving "Circle Grid 4".
     */
    CircleGrid4(ZestIcon.CircleGrid4, "Circle Grid 4"),
    CirclePath(ZestIcon.CirclePath, "Circle Path"),
    CircleProgress(ZestIcon.CircleProgress, "Circle Progress"),
    CircleSlash(ZestIcon.CircleSlash, "Circle Slash"),
    CircleSlashFill(ZestIcon.CircleSlashFill, "Circle Slash Fill"),
    /**
     * The lowercase 'p' keeps "Circlepath" as one word in the title. It also places this entry
     * after CircleSlashFill, because 'S' sorts before 'p'. Spreading the two arguments over
     * several lines passes the same pair as a one-line entry.
     */
    CirclepathArrowRightClock(
        ZestIcon.CirclepathArrowRightClock,
        "Circlepath Arrow Right Clock",
    ),
    Clipboard(ZestIcon.Clipboard, "Clipboard"),
    ClipboardNotes(ZestIcon.ClipboardNotes, "Clipboard Notes"),
    ClipboardPen(ZestIcon.ClipboardPen, "Clipboard Pen"),
    Clock(ZestIcon.Clock, "Clock"),
    ClockFill(ZestIcon.ClockFill, "Clock Fill"),
    ClosedCaptions(ZestIcon.ClosedCaptions, "Closed Captions"),
    Cloud(ZestIcon.Cloud, "Cloud"),
    CloudFill(ZestIcon.CloudFill, "Cloud Fill"),
    Code(ZestIcon.Code, "Code"),
    Coffee(ZestIcon.Coffee, "Coffee"),
    Columns(ZestIcon.Columns, "Columns"),
    Comment(ZestIcon.Comment, "Comment"),
    CommentOff(ZestIcon.CommentOff, "Comment Off"),
    Compare(ZestIcon.Compare, "Compare"),
    Compose(ZestIcon.Compose, "Compose"),
    Copy(ZestIcon.Copy, "Copy"),
    CreditCard(ZestIcon.CreditCard, "Credit Card"),
    Cube(ZestIcon.Cube, "Cube"),
    Currency(ZestIcon.Currency, "Currency"),
    CurrencyFill(ZestIcon.CurrencyFill, "Currency Fill"),
    Cut(ZestIcon.Cut, "Cut"),
    Database(ZestIcon.Database, "Database"),
    Desktop(ZestIcon.Desktop, "Desktop"),
    Diamond(ZestIcon.Diamond, "Diamond"),
    Directory(ZestIcon.Directory, "Directory"),
    Dock(ZestIcon.Dock, "Dock"),
    Dollar(ZestIcon.Dollar, "Dollar"),
    DollarCircle(ZestIcon.DollarCircle, "Dollar Circle"),
    DollarCircleFill(ZestIcon.DollarCircleFill, "Dollar Circle Fill"),
    Download(ZestIcon.Download, "Download"),
    Drag(ZestIcon.Drag, "Drag"),
    Envelope(ZestIcon.Envelope, "Envelope"),
    ExclamationCircle(ZestIcon.ExclamationCircle, "Exclamation Circle"),
    /**
     * This entry is spread over several lines, but its arguments are the same icon-and-title pair
     * that one-line entries take, so the layout does not change the value.
     */
    ExclamationCircleFill(
        ZestIcon.ExclamationCircleFill,
        "Exclamation Circle Fill",
    ),
    ExclamationDiamond(ZestIcon.ExclamationDiamond, "Exclamation Diamond"),
    ExclamationDiamondFill(
        ZestIcon.ExclamationDiamondFill,
        "Exclamation Diamond Fill",
    ),
    ExpenseReport(ZestIcon.ExpenseReport, "Expense Report"),
    Export(ZestIcon.Export, "Export"),
    Eye(ZestIcon.Eye, "Eye"),
    EyeNo(ZestIcon.EyeNo, "Eye No"),
    FaceFrown(ZestIcon.FaceFrown, "Face Frown"),
    FaceNeutral(ZestIcon.FaceNeutral, "Face Neutral"),
    FaceSmile(ZestIcon.FaceSmile, "Face Smile"),
    File(ZestIcon.File, "File"),
    FileArrowDown(ZestIcon.FileArrowDown, "File Arrow Down"),
    FileArrowUp(ZestIcon.FileArrowUp, "File Arrow Up"),
    FileCopy(ZestIcon.FileCopy, "File Copy"),
    FileExcel(ZestIcon.FileExcel, "File Excel"),
    FileExpense(ZestIcon.FileExpense, "File Expense"),
    FileLog(ZestIcon.FileLog, "File Log"),
    FilePdf(ZestIcon.FilePdf, "File Pdf"),
    FilePen(ZestIcon.FilePen, "File Pen"),
    FileReport(ZestIcon.FileReport, "File Report"),
    FileSpreadsheet(ZestIcon.FileSpreadsheet, "File Spreadsheet"),
    FileText(ZestIcon.FileText, "File Text"),
    FileTextFill(ZestIcon.FileTextFill, "File Text Fill"),
    FileTimesheet(ZestIcon.FileTimesheet, "File Timesheet"),
    FileWord(ZestIcon.FileWord, "File Word"),
    /**
     * The title keeps this entry's name letter for letter, and the wrapped member has the same
     * name. It comes after FileWord because uppercase 'W' sorts before lowercase 't'.
     */
    FiletTimesheetFill(ZestIcon.FiletTimesheetFill, "Filet Timesheet Fill"),
    Filter(ZestIcon.Filter, "Filter"),
    Flag(ZestIcon.Flag, "Flag"),
    FlagFill(ZestIcon.FlagFill, "Flag Fill"),
    Folder(ZestIcon.Folder, "Folder"),
    ForkKnife(ZestIcon.ForkKnife, "Fork Knife"),
    Forward(ZestIcon.Forward, "Forward"),
    ForwardAll(ZestIcon.ForwardAll, "Forward All"),
    ForwardMedia(ZestIcon.ForwardMedia, "Forward Media"),
    ForwardMediaFill(ZestIcon.ForwardMediaFill, "Forward Media Fill"),
    Frame(ZestIcon.Frame, "Frame"),
    FullScreenExpand(ZestIcon.FullScreenExpand, "Full Screen Expand"),
    Gif(ZestIcon.Gif, "Gif"),
    Globe(ZestIcon.Globe, "Globe"),
    Grid(ZestIcon.Grid, "Grid"),
    /**
     * The title "Grid 2x2" has a space before the first digit, but "2x2" stays one word. Digits
     * are not always split from the letters around them.
     */
    Grid2x2(ZestIcon.Grid2x2, "Grid 2x2"),
    GripHorizontal(ZestIcon.GripHorizontal, "Grip Horizontal"),
    GripVertical(ZestIcon.GripVertical, "Grip Vertical"),
    Handbook(ZestIcon.Handbook, "Handbook"),
    Hashtag(ZestIcon.Hashtag, "Hashtag"),
    /**
     * The titles keep the letter case of the names and do not turn abbreviations into capitals.
     * Hdmi, Gif and Pdf show exactly as spelled.
     */
    Hdmi(ZestIcon.Hdmi, "Hdmi"),
    Headphones(ZestIcon.Headphones, "Headphones"),
    Heart(ZestIcon.Heart, "Heart"),
    HeartFill(ZestIcon.HeartFill, "Heart Fill"),
    History(ZestIcon.History, "History"),
    Home(ZestIcon.Home, "Home"),
    HomeFill(ZestIcon.HomeFill, "Home Fill"),
    Image(ZestIcon.Image, "Image"),
    ImageRectangle(ZestIcon.ImageRectangle, "Image Rectangle"),
    Import(ZestIcon.Import, "Import"),
    Inbox(ZestIcon.Inbox, "Inbox"),
    InfoCircle(ZestIcon.InfoCircle, "Info Circle"),
    InfoCircleFill(ZestIcon.InfoCircleFill, "Info Circle Fill"),
    Italic(ZestIcon.Italic, "Italic"),
    Key(ZestIcon.Key, "Key"),
    Keyboard(ZestIcon.Keyboard, "Keyboard"),
    Laptop(ZestIcon.Laptop, "Laptop"),
    Latchcase(ZestIcon.Latchcase, "Latchcase"),
    Leaf(ZestIcon.Leaf, "Leaf"),
    Library(ZestIcon.Library, "Library"),
    License(ZestIcon.License, "License"),
    LifePreserver(ZestIcon.LifePreserver, "Life Preserver"),
    LifePreserverFill(ZestIcon.LifePreserverFill, "Life Preserver Fill"),
    Line2Horizontal(ZestIcon.Line2Horizontal, "Line 2 Horizontal"),
    Line2Vertical(ZestIcon.Line2Vertical, "Line 2 Vertical"),
    Link(ZestIcon.Link, "Link"),
    LinkBreak(ZestIcon.LinkBreak, "Link Break"),
    LinkExternal(ZestIcon.LinkExternal, "Link External"),
    List(ZestIcon.List, "List"),
    ListCheck(ZestIcon.ListCheck, "List Check"),
    LocationArrow(ZestIcon.LocationArrow, "Location Arrow"),
    LocationPin(ZestIcon.LocationPin, "Location Pin"),
    Lock(ZestIcon.Lock, "Lock"),
    Logout(ZestIcon.Logout, "Logout"),
    Maximize(ZestIcon.Maximize, "Maximize"),
    Megaphone(ZestIcon.Megaphone, "Megaphone"),
    Menu(ZestIcon.Menu, "Menu"),
    MicrophoneOff(ZestIcon.MicrophoneOff, "Microphone Off"),
    MicrophoneOffFill(ZestIcon.MicrophoneOffFill, "Microphone Off Fill"),
    MicrophoneOn(ZestIcon.MicrophoneOn, "Microphone On"),
    MicrophoneOnFill(ZestIcon.MicrophoneOnFill, "Microphone On Fill"),
    Minimize(ZestIcon.Minimize, "Minimize"),
    Minus(ZestIcon.Minus, "Minus"),
    MinusCircle(ZestIcon.MinusCircle, "Minus Circle"),
    MinusCircleFill(ZestIcon.MinusCircleFill, "Minus Circle Fill"),
    Monitor(ZestIcon.Monitor, "Monitor"),
    More(ZestIcon.More, "More"),
    Mouse(ZestIcon.Mouse, "Mouse"),
    Move(ZestIcon.Move, "Move"),
    Music(ZestIcon.Music, "Music"),
    NavBeachFill(ZestIcon.NavBeachFill, "Nav Beach Fill"),
    NavBeachStroke(ZestIcon.NavBeachStroke, "Nav Beach Stroke"),
    NavDiamond(ZestIcon.NavDiamond, "Nav Diamond"),
    Newspaper(ZestIcon.Newspaper, "Newspaper"),
    No(ZestIcon.No, "No"),
    Notebook(ZestIcon.Notebook, "Notebook"),
    NotebookFill(ZestIcon.NotebookFill, "Notebook Fill"),
    Notes(ZestIcon.Notes, "Notes"),
    NumberedList(ZestIcon.NumberedList, "Numbered List"),
    Options(ZestIcon.Options, "Options"),
    Package(ZestIcon.Package, "Package"),
    Palette(ZestIcon.Palette, "Palette"),
    Paperclip(ZestIcon.Paperclip, "Paperclip"),
    Parcel(ZestIcon.Parcel, "Parcel"),
    Partial(ZestIcon.Partial, "Partial"),
    Paste(ZestIcon.Paste, "Paste"),
    PathConditional(ZestIcon.PathConditional, "Path Conditional"),
    Pause(ZestIcon.Pause, "Pause"),
    PauseFill(ZestIcon.PauseFill, "Pause Fill"),
    Pdf(ZestIcon.Pdf, "Pdf"),
    Pencil(ZestIcon.Pencil, "Pencil"),
    Performance(ZestIcon.Performance, "Performance"),
    PerformanceFill(ZestIcon.PerformanceFill, "Performance Fill"),
    Phone(ZestIcon.Phone, "Phone"),
    PhoneClassic(ZestIcon.PhoneClassic, "Phone Classic"),
    PhoneClassicHangup(ZestIcon.PhoneClassicHangup, "Phone Classic Hangup"),
    Play(ZestIcon.Play, "Play"),
    PlayCircle(ZestIcon.PlayCircle, "Play Circle"),
    PlayCircleFill(ZestIcon.PlayCircleFill, "Play Circle Fill"),
    PlayFill(ZestIcon.PlayFill, "Play Fill"),
    PlayRectangle(ZestIcon.PlayRectangle, "Play Rectangle"),
    PlaySquare(ZestIcon.PlaySquare, "Play Square"),
    Plus(ZestIcon.Plus, "Plus"),
    PlusCircle(ZestIcon.PlusCircle, "Plus Circle"),
    PlusCircleFill(ZestIcon.PlusCircleFill, "Plus Circle Fill"),
    /**
     * The short words keep their capitals in the title, giving "Point Of Sale". Words come only
     * from splitting the name; no word is lowercased.
     */
    PointOfSale(ZestIcon.PointOfSale, "Point Of Sale"),
    Print(ZestIcon.Print, "Print"),
    PunchClock(ZestIcon.PunchClock, "Punch Clock"),
    Pushpin(ZestIcon.Pushpin, "Pushpin"),
    QuestionBubble(ZestIcon.QuestionBubble, "Question Bubble"),
    QuestionBubbleFill(ZestIcon.QuestionBubbleFill, "Question Bubble Fill"),
    QuestionCircle(ZestIcon.QuestionCircle, "Question Circle"),
    QuestionCircleFill(ZestIcon.QuestionCircleFill, "Question Circle Fill"),
    Radio(ZestIcon.Radio, "Radio"),
    Receipt(ZestIcon.Receipt, "Receipt"),
    Recommendation(ZestIcon.Recommendation, "Recommendation"),
    RecordOff(ZestIcon.RecordOff, "Record Off"),
    RecordOffFill(ZestIcon.RecordOffFill, "Record Off Fill"),
    RecordOn(ZestIcon.RecordOn, "Record On"),
    RecordOnFill(ZestIcon.RecordOnFill, "Record On Fill"),
    RecordPause(ZestIcon.RecordPause, "Record Pause"),
    RecordPauseFill(ZestIcon.RecordPauseFill, "Record Pause Fill"),
    RecordScreen(ZestIcon.RecordScreen, "Record Screen"),
    RecordVideoOff(ZestIcon.RecordVideoOff, "Record Video Off"),
    Recruiting(ZestIcon.Recruiting, "Recruiting"),
    Redo(ZestIcon.Redo, "Redo"),
    Refresh(ZestIcon.Refresh, "Refresh"),
    Repeat(ZestIcon.Repeat, "Repeat"),
    Reply(ZestIcon.Reply, "Reply"),
    ReplyAll(ZestIcon.ReplyAll, "Reply All"),
    ReportsLibrary(ZestIcon.ReportsLibrary, "Reports Library"),
    ReportsWriter(ZestIcon.ReportsWriter, "Reports Writer"),
    Required(ZestIcon.Required, "Required"),
    Reset(ZestIcon.Reset, "Reset"),
    Resize(ZestIcon.Resize, "Resize"),
    Return(ZestIcon.Return, "Return"),
    Rotate(ZestIcon.Rotate, "Rotate"),
    Save(ZestIcon.Save, "Save"),
    Schedule(ZestIcon.Schedule, "Schedule"),
    Search(ZestIcon.Search, "Search"),
    Send(ZestIcon.Send, "Send"),
    Settings(ZestIcon.Settings, "Settings"),
    Share(ZestIcon.Share, "Share"),
    Shield(ZestIcon.Shield, "Shield"),
    ShiftSwap(ZestIcon.ShiftSwap, "Shift Swap"),
    Sidebar(ZestIcon.Sidebar, "Sidebar"),
    Signature(ZestIcon.Signature, "Signature"),
    SizeFull(ZestIcon.SizeFull, "Size Full"),
    SizeHalf(ZestIcon.SizeHalf, "Size Half"),
    Slider2Horizontal(ZestIcon.Slider2Horizontal, "Slider 2 Horizontal"),
    Sort(ZestIcon.Sort, "Sort"),
    Sparkles(ZestIcon.Sparkles, "Sparkles"),
    SparklesFill(ZestIcon.SparklesFill, "Sparkles Fill"),
    SpeechBubbleEllipsis(ZestIcon.SpeechBubbleEllipsis, "Speech Bubble Ellipsis"),
    SpeechBubbleLines(ZestIcon.SpeechBubbleLines, "Speech Bubble Lines"),
    Spreadsheet(ZestIcon.Spreadsheet, "Spreadsheet"),
    Square(ZestIcon.Square, "Square"),
    SquareFill(ZestIcon.SquareFill, "Square Fill"),
    /**
     * In SquareGrid4BottomrightPlus, the digit 4 becomes its own word. "Bottomright" stays one
     * word because its 'r' is lowercase, giving "Square Grid 4 Bottomright Plus".
     */
    SquareGrid4BottomrightPlus(
        ZestIcon.SquareGrid4BottomrightPlus,
        "Square Grid 4 Bottomright Plus",
    ),
    SquareSmallSquareTopRight(
        ZestIcon.SquareSmallSquareTopRight,
        "Square Small Square Top Right",
    ),
    Star(ZestIcon.Star, "Star"),
    StarCircle(ZestIcon.StarCircle, "Star Circle"),
    StarCircleFill(ZestIcon.StarCircleFill, "Star Circle Fill"),
    StarFill(ZestIcon.StarFill, "Star Fill"),
    Stopwatch(ZestIcon.Stopwatch, "Stopwatch"),
    StopwatchArrowRight(ZestIcon.StopwatchArrowRight, "Stopwatch Arrow Right"),
    Submit(ZestIcon.Submit, "Submit"),
    Suitcase(ZestIcon.Suitcase, "Suitcase"),
    Swap(ZestIcon.Swap, "Swap"),
    SymbolAt(ZestIcon.SymbolAt, "Symbol At"),
    SymbolInfinity(ZestIcon.SymbolInfinity, "Symbol Infinity"),
    Sync(ZestIcon.Sync, "Sync"),
    SyncOff(ZestIcon.SyncOff, "Sync Off"),
    Table(ZestIcon.Table, "Table"),
    TableLeft(ZestIcon.TableLeft, "Table Left"),
    Tablet(ZestIcon.Tablet, "Tablet"),
    Tag(ZestIcon.Tag, "Tag"),
    Teleprompter(ZestIcon.Teleprompter, "Teleprompter"),
    ThumbsDown(ZestIcon.ThumbsDown, "Thumbs Down"),
    ThumbsUp(ZestIcon.ThumbsUp, "Thumbs Up"),
    ToDoList(ZestIcon.ToDoList, "To Do List"),
    Toolbox(ZestIcon.Toolbox, "Toolbox"),
    Tools(ZestIcon.Tools, "Tools"),
    Trash(ZestIcon.Trash, "Trash"),
    Triangle(ZestIcon.Triangle, "Triangle"),
    TrianglePath(ZestIcon.TrianglePath, "Triangle Path"),
    Trophy(ZestIcon.Trophy, "Trophy"),
    Underline(ZestIcon.Underline, "Underline"),
    Undo(ZestIcon.Undo, "Undo"),
    Unlock(ZestIcon.Unlock, "Unlock"),
    Unpin(ZestIcon.Unpin, "Unpin"),
    Upload(ZestIcon.Upload, "Upload"),
    User(ZestIcon.User, "User"),
    UserArrowCircle(ZestIcon.UserArrowCircle, "User Arrow Circle"),
    UserArrowCircleLeft(ZestIcon.UserArrowCircleLeft, "User Arrow Circle Left"),
    UserCard(ZestIcon.UserCard, "User Card"),
    UserCardFill(ZestIcon.UserCardFill, "User Card Fill"),
    UserCheckmark(ZestIcon.UserCheckmark, "User Checkmark"),
    /**
     * A numbered variant comes directly after its base, as UserCheckmark2 follows UserCheckmark.
     * Its title ends with the digit as a separate word: "User Checkmark 2".
     */
    UserCheckmark2(ZestIcon.UserCheckmark2, "User Checkmark 2"),
    UserCircle(ZestIcon.UserCircle, "User Circle"),
    UserCircleFill(ZestIcon.UserCircleFill, "User Circle Fill"),
    UserEdit(ZestIcon.UserEdit, "User Edit"),
    UserFill(ZestIcon.UserFill, "User Fill"),
    UserFolder(ZestIcon.UserFolder, "User Folder"),
    UserMinus(ZestIcon.UserMinus, "User Minus"),
    UserMinus2(ZestIcon.UserMinus2, "User Minus 2"),
    UserPlus(ZestIcon.UserPlus, "User Plus"),
    UserPlus2(ZestIcon.UserPlus2, "User Plus 2"),
    UserPortal(ZestIcon.UserPortal, "User Portal"),
    UserSchedule(ZestIcon.UserSchedule, "User Schedule"),
    UserXmark(ZestIcon.UserXmark, "User Xmark"),
    UserXmark2(ZestIcon.UserXmark2, "User Xmark 2"),
    /**
     * Users and UsersFill come after every User entry that continues with a capital, such as
     * UserXmark2, because uppercase 'X' sorts before lowercase 's'.
     */
    Users(ZestIcon.Users, "Users"),
    UsersFill(ZestIcon.UsersFill, "Users Fill"),
    Video(ZestIcon.Video, "Video"),
    Volume(ZestIcon.Volume, "Volume"),
    VolumeFill(ZestIcon.VolumeFill, "Volume Fill"),
    VolumeHigh(ZestIcon.VolumeHigh, "Volume High"),
    VolumeLow(ZestIcon.VolumeLow, "Volume Low"),
    VolumeMid(ZestIcon.VolumeMid, "Volume Mid"),
    VolumeMinus(ZestIcon.VolumeMinus, "Volume Minus"),
    VolumeOff(ZestIcon.VolumeOff, "Volume Off"),
    VolumeOffFill(ZestIcon.VolumeOffFill, "Volume Off Fill"),
    VolumePlus(ZestIcon.VolumePlus, "Volume Plus"),
    Wallet(ZestIcon.Wallet, "Wallet"),
    WalletCards(ZestIcon.WalletCards, "Wallet Cards"),
    Wand(ZestIcon.Wand, "Wand"),
    Watch(ZestIcon.Watch, "Watch"),
    Webcam(ZestIcon.Webcam, "Webcam"),
    Workflow(ZestIcon.Workflow, "Workflow"),
    /**
     * A single capital letter at the start of a name becomes a one-letter word, giving "X Circle".
     * Xmark, by contrast, stays one word and comes after XCircleFill, because 'C' sorts before
     * 'm'.
     */
    XCircle(ZestIcon.XCircle, "X Circle"),
    XCircleFill(ZestIcon.XCircleFill, "X Circle Fill"),
    Xmark(ZestIcon.Xmark, "Xmark"),
    ZoomIn(ZestIcon.ZoomIn, "Zoom In"),
    /**
     * The last entry ends with a comma and no semicolon. This is valid because the enum body
     * declares nothing after its entries. Adding a property or function to the body would need a
     * semicolon after the last entry.
     */
    ZoomOut(ZestIcon.ZoomOut, "Zoom Out"),
}
