/*
 * Runs a colour-matching game with falling tiles on a grid of cols by rows cells of 32 pixels.
 * Each frame drawFrame sets the fall speed from input and moves the tile. On landing it writes the
 * tile into board and finds its same-colour group through findMatchingGroup and floodFill. Then it
 * removes a group of three or more, charges moveBudget, or pushes a row with shiftColumnsDown.
 * drawBoard draws the cells and advances the fade and the collapse. With recordingEnabled each
 * tile's colour and path go into recordGame, and replayNextMove plays them back. initBoard and
 * resetGame must run before the first frame.
 */
package graphics;

import Demo.Recordgame;
import Demo.Recording;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.lorvario.MainActivity;
import com.lorvario.R;

import java.util.ArrayList;
import java.util.Random;

/**
 * Holds the tile grid, its drawing, and the recording and replay of a game. drawFrame advances the
 * game state and draws it.
 */
public class GameLogic
{
    MainActivity activity;
    /**
     * pixelX and pixelY are set by updatePixelPosition at the start of each drawFrame and zeroed
     * when a tile spawns.
     */
    int pixelX ; // képernyőn kirajzolása x felőé [pixelben]
    int pixelY; // képernyőn kirajzolása y felőé [pixelben]
    /**
     * Kept equal to fallY / 32 by advanceFall and by the replay branch of drawFrame, and reset to
     * 0 when a tile spawns.
     */
    public int cellY; // tábla rács szerint számolva y felőé
    /**
     * Stays 2 normally; while down is held without hardDrop it becomes 16, or the shorter snap
     * step for one advance.
     */
    private int fallSpeed = 2; // csúsztatás értéke pixel szerint
    private int snapOffset = 0; // extra csúsztatas a sebesség maradékához lopakodásnál
    /**
     * drawFrame overwrites it on every frame except hard-drop frames, with baseDropDelay or with 1
     * during a soft drop, so a value set elsewhere lasts one frame at most.
     */
    int dropDelay = 5; // dobás sebesség
    int baseDropDelay = 10; // normál sebesség
    public boolean downPressed = false; // gyors esés
    /**
     * A one-shot trigger that drawFrame consumes: a full drop in hardDrop mode, otherwise one snap
     * to the next 16-pixel line.
     */
    public boolean pendingSnap = false; // egy csúsztatas dobáshoz
    public Bitmap boardBitmap; // játéktér frame
    /**
     * cols and rows are the active size; initBoard may set 12 × 20 while the arrays stay 15 × 25,
     * so every loop must be bounded by these fields, not by array length.
     */
    public int cols = 15; // oszlopok száma
    public int rows = 25; // sorok száma
    /**
     * Read only by initBoard: 2 chooses 12 × 20, any other value 15 × 25.
     */
    public int boardSize = 1; // 1 = normál, 2=kis méret
    /**
     * Indexed [column][row]. 0 is empty, and 1..6 is a tile colour.
     */
    public int[][] board = new int[cols][rows]; // játéktér tömb változó
    int[][] savedBoard = new int[cols][rows]; // játéktér egy példánya
    /**
     * Nonzero cells mark the group being faded and removed.
     */
    int[][] highlightBoard = new int[cols][rows]; // játéktér azonos adatú visszafejtéshez
    /**
     * Marks cells floodFill has entered; findMatchingGroup clears it before each search.
     */
    int[][] visited = new int[cols][rows]; // játéktér ellenőrzéshez
    /**
     * With cols 15 the spawn column is 15 / 2 = 7; with 12 it is 6.
     */
    public int cursorX = cols/2; // képernyőn kirajzolása x felőé rács szerint számolva
    boolean landed = false; // tábla landolás változó
    /**
     * Set together with running = false, either when a new tile lands before it moves or when a
     * row push leaves a tile in row 0.
     */
    public boolean finished = false; // Szám jelző játék vége
    /**
     * Set by placeTile and cleared by the spawn branch of drawFrame once the next tile is chosen.
     */
    boolean needsNewTile = false; // új kocka
    public boolean roundStarted = false; // kör indul
    public boolean blockedLeft = false; // mozgás balra változó
    public boolean blockedRight = false; // mpozgás jobbra változó
    /**
     * Normal play changes it only through advanceFall and the resets to 0; replay writes it
     * directly.
     */
    int fallY = 0; // képernyőn kirajzolása y felőé [pixelben]
    public int score = 0; // játékos pontszáma
    boolean needsRedraw = false; // képernyő redraw jelző
    private RgbColor color0 = new RgbColor(255, 0, 0); // Elsődleges vörös szín
    private RgbColor color1 = new RgbColor(0, 0, 255); // Elsődleges kék szín
    private RgbColor color2 = new RgbColor(0, 96, 0); // Elsődleges sötétzöld szín
    private RgbColor color3 = new RgbColor(255, 255, 0); // Elsődleges sötétsárga szín
    private RgbColor color4 = new RgbColor(175, 238, 238); // Elsődleges világoskék szín
    private RgbColor color5 = new RgbColor(255, 0, 255); // Elsődleges lila szín
    private ArrayList<RgbColor> shade0 = new ArrayList<>(); // vörös árnyalatok tömbje
    private ArrayList<RgbColor> shade1 = new ArrayList<>(); // kék árnyalatok tömbje
    private ArrayList<RgbColor> shade2 = new ArrayList<>(); // sötétsárga árnyalatok tömbje
    private ArrayList<RgbColor> shade3 = new ArrayList<>(); // zöld árnyalatok tömbje
    private ArrayList<RgbColor> shade4 = new ArrayList<>(); // világoskék árnyalatok tömbje
    private ArrayList<RgbColor> shade5 = new ArrayList<>(); // világoslila árnyalatok tömbje
    private ArrayList<ArrayList<TileBitmap>> sprites = new ArrayList<>(); // sprites változó
    /**
     * Generated square images indexed by tile value - 1, built only when useSprites is false.
     */
    private ArrayList<Bitmap> colorTiles = new ArrayList<>(); // Golyók bitmapje
    /**
     * Indexed [tile value - 1][shade], with one bitmap per entry of the shade lists.
     */
    private ArrayList<ArrayList<Bitmap>> shadeTiles = new ArrayList<>(); // Árnyalatok bitmapjei
    /**
     * Runs 0..5 as an index into the tile sets; placeTile stores currentTile + 1, which keeps 0
     * free to mean an empty cell.
     */
    public int currentTile = 0; // aktuális golyó száma
    /**
     * Collects the cells reached by one floodFill run; findMatchingGroup appends the starting cell
     * afterwards.
     */
    private ArrayList<Cell> cellArray = new ArrayList<>(); // Csoportépítő változó
    private ArrayList<ArrayList<Cell>> matches = new ArrayList<>(); // Csoport leírások változó
    public int[] slideLeft = new int[4]; // balra csúsztatás számláló
    public int[] slideRight = new int[4]; // jobbra csúsztatás számláló
    public int difficulty = 1; // Nehézséggi szint játék közben
    public int spawnCounter = 1; // golyók generálásának számlálója
    public int spawnPeriod = 4; // golyók generálásának periódusa
    public int checkRow = 0; // ellenőrizendő sor száma
    /**
     * drawFrame advances the game only while this is true; a game over sets it false.
     */
    public boolean running = false; // játék aktiválása
    Random rand = new Random(); // randomgenerátor
    /**
     * A connected group smaller than this is left on the board and counts as a miss.
     */
    private int minGroupSize = 3; // csoport méretének minimuma
    public int shadeCount = 25; // árnyalatok száma
    public int shadeIndex = 0; // árnyalatok számlálója
    /**
     * Set by findMatchingGroup when a group reaches minGroupSize, and cleared by drawBoard after
     * the last shade, when isCollapsing takes over.
     */
    public boolean isRemoving = false; // szín árnyalása
    public boolean isCollapsing = false; // leesés áll-e
    public boolean showingTile = false; // elemek törlése alatt szünet
    /**
     * When true, resetGame keeps board and score and adds no rows, and initBoard spawns no tile.
     */
    public boolean isLoaded = false; // játék betöltés
    /**
     * Counts waiting frames; advanceFall runs on the frame where it has reached dropDelay, and
     * then it restarts at 0.
     */
    private int dropTimer = 0; // indítás számláló
    public int initialRows = 5; // Induló sorok száma
    public int extraLevel = 10; // starting rows, 0..10, stepped on the title page
    /**
     * Misses that can pass before a row is pushed. Each removal adds 1, each miss with budget left
     * subtracts budgetStep down to no less than 0, and a push resets it to 0.
     */
    public int moveBudget = 1; // Mozgás büdzsé
    /**
     * Recomputed from moveBudget on every landing, before the budget is spent.
     */
    public int budgetStep = 1; // Büdzsé kalkulátor
    /**
     * When true, spawnTile opens an entry per tile, checkLanded and dropToBottom add path points
     * to it, and resetGame stores the starting board.
     */
    public Boolean recordingEnabled = false;
    public Boolean replaying = false;
    /**
     * Entry of recordGame.jatekfolyam being written while recording or played while replaying.
     */
    public int replayIndex = 0;
    /**
     * True when the next replayNextMove call must load the current entry's tile before playing.
     */
    public boolean replayStart = false;
    /**
     * Next path point to play within the current replay entry.
     */
    public int replayStep = 0;
    /**
     * Chooses what holding down does: true moves the tile straight to its landing cell, false
     * speeds the fall to 16 pixels a step.
     */
    public Boolean hardDrop = true;
    public Boolean roundOver = false;
    public Boolean soundOn = true;
    public Boolean dropFinished = false;
    public Boolean collapseDone = false;
    /**
     * Replaced as a whole by loadFromRecord.
     */
    public Recordgame recordGame;

    /**
     * Stores the activity and starts an empty recording; no tile set is built until initBoard
     * runs.
     */
    public GameLogic(MainActivity activity)
    {
        this.activity = activity;
        recordGame = new Recordgame();

    }

    /**
     * Here x walks rows and y walks columns, while board stays indexed [column][row]. A tile moves
     * one cell down into an empty cell, and scanning of that row stops, so each row gives up at
     * most one tile per call. A tile just moved into the next row can fall again in the same pass.
     * Returns false once nothing moved, which ends the collapse in drawBoard.
     */
    private boolean settleTiles() {
        boolean moved = false;
        try {
            // For example, the only tile on the board, in row 20 over empty rows 21..24, moves
            // when row 20 is scanned, again when row 21 is scanned, and so on, reaching row 24 in
            // one call.
            for (int x = 0; x < rows; x++) {
                for (int y = 0; y < cols; y++) {
                    if (board[y][x] != 0) {
                        if (x + 1 < rows && board[y][x + 1] == 0) {
                            board[y][x + 1] = board[y][x];
                            board[y][x] = 0;
                            moved = true;
                            break;
                        }
                    }
                }
            }
        } catch (ArrayIndexOutOfBoundsException e) {}
        return moved;
    }

    public void startReplay() {
        // loadBoard inside loadFromRecord copies the recorded jatekter into board, so the replay
        // starts on the recorded board.
        loadFromRecord();
        // Replay starts from entry 1, so jatekfolyam needs at least two entries or get throws.
        replayIndex = 1;
        currentTile = recordGame.jatekfolyam.get(replayIndex).getSzinAzonosito();
        replaying = true;
        replayStep = 0;
        replayStart = true;
        // Plays the first point of entry 1 at once; since replayStart is still true,
        // replayNextMove sets the same currentTile again.
        replayNextMove();
    }

    /**
     * board and the falling tile are left as they are; only the replay position is reset.
     */
    public void stopReplay(){
        replayIndex = 0;
        replaying = false;
        replayStep = 0;
        replayStart = false;
    }

    public void resetFlags()
    {
        collapseDone = false;
        dropFinished = false;
    }

    /**
     * Uses the current cols and rows for the start column and the background, so a size change in
     * initBoard must come first.
     */
    public void resetGame() {
        needsNewTile = false;
        initialRows = extraLevel;
        moveBudget = 1;
        budgetStep = 1;
        cursorX = cols / 2;
        fallY = 0;
        // dropDelay takes baseDropDelay before the switch below sets it. drawFrame copies it again
        // on every frame without downPressed.
        dropDelay = baseDropDelay;
        fallSpeed = 2;
        downPressed = false;
        pendingSnap = false;
        // Rebuilt each time so the grid matches a board size changed by initBoard.
        boardBitmap = createBackground();
        for (int x = 0; x < cols; x ++)
        {
            for (int y = 0; y < rows; y++)
            {
                savedBoard[x][y] = 0;
                if (!isLoaded)
                    board[x][y] = 0;
            }
        }
        // Rows are filled before recordGame.init, so the recording starts from the board the
        // player sees. A loaded game keeps its board and score.
        if (!isLoaded && initialRows > 0) fillNewRows();
        if (recordingEnabled) recordGame.init(board);
        if (!isLoaded)
            score = 0;
        // Levels 1..3 all give 10; any other difficulty keeps the previous baseDropDelay.
        switch (difficulty) {
            case 1 : baseDropDelay = 10; break;
            case 2 : baseDropDelay = 10; break;
            case 3 : baseDropDelay = 10; break;
        }
        needsRedraw = true;
        // Clearing landed matters here: with needsRedraw true, a landed value left over from the
        // previous game would make the first frame end the game.
        landed = false;
        roundOver = false;
    }

    /**
     * Joins the neighbour at (x + dx, y + dy) to cellArray when it lies on the board, is unvisited
     * and holds type, then searches on from it.
     */
    public void floodNeighbor(int x, int y, int dx, int dy, int type)
    {
        int nx = x + dx;
        int ny = y + dy;
        try {
            if (nx < cols && nx >= 0 && ny < rows && ny >= 0)
            if (visited[nx][ny] == 0 && board[nx][ny] == type)
            {
                cellArray.add(new Cell(nx, ny));
                floodFill(nx, ny);
                visited[nx][ny] = 1;
            }
        }
        catch (ArrayIndexOutOfBoundsException e) {}
    }

    /**
     * Depth-first over same-value neighbours. visited is set before recursing, so each cell is
     * entered once and depth is bounded by cols * rows.
     */
    public void floodFill(int x, int y)
    {
        try {
            if (x < 0 || x >= cols || y < 0 || y >= rows) return;

            if (visited[x][y] != 0) return;

            visited[x][y] = 1;

            // type is the start cell's value, so an empty start would collect empty cells;
            // findMatchingGroup checks board before calling.
            int type = board[x][y];

            floodNeighbor(x, y, 0, -1, type);
            floodNeighbor(x, y, 0, 1, type);
            floodNeighbor(x, y, 1, 0, type);
            floodNeighbor(x, y, -1, 0, type);
        }
        catch (ArrayIndexOutOfBoundsException e) {}
    }

    public Boolean isCheckRowOccupied()
    {
        Boolean occupied = false;
        try {
            // Row 0 and any index outside the board count as occupied, so the default checkRow 0
            // always answers true.
            if (checkRow <= 0 || checkRow >= rows) return true;
            for (int i = 0; i < cols; i++) {
                if (board[i][checkRow] > 0) return true;
            }
        }
        catch (ArrayIndexOutOfBoundsException e) {}
        return occupied;
    }

    public boolean placeTile()
    {
        try {
            // Out of range nothing is written, yet needsNewTile is still set, so the held tile
            // leaves play.
            if (cursorX >= 0 && cursorX < cols && cellY >= 0 && cellY < rows)
                board[cursorX][cellY] = currentTile + 1;
        }
        catch (ArrayIndexOutOfBoundsException e) {}
        needsNewTile = true;
        // Always returns false. needsNewTile makes the next frame spawn a tile.
        return false;
    }

    /**
     * Recomputes landed, blockedLeft and blockedRight from scratch for cursorX and cellY on every
     * call.
     */
    public boolean checkLanded()
    {
        landed = false;
        blockedLeft = false;
        blockedRight = false;

        // Appends the current position to the active recording entry once per frame, which is the
        // pace replayNextMove plays back at. Steps inside a hardDrop fast drop are skipped,
        // because dropToBottom stores the final landing point itself.
        if (recordingEnabled && (!(hardDrop && downPressed) || roundOver)) recordGame.jatekfolyam.get(replayIndex).setBejartut(cursorX, fallY);
        try {
            // cellY is the row holding the tile's top edge. The tile lands on the bottom row or
            // when the cell below is filled.
            if (rows <= cellY + 1)
            {
                landed = true;
            }
            else
            {
                if (cursorX >= 0 && cursorX < cols &&
                        cellY + 1 >= 0 && cellY + 1 < rows)
                    if (board[cursorX][cellY + 1] != 0)
                        landed = true;
            }

            if (!landed)
            {
                // blockedRight is set at the right edge or beside a filled cell, and blockedLeft
                // likewise on the left.
                if (cursorX < cols - 1 && board[cursorX + 1][cellY] == 0) {
                    if (cursorX <= 0 || board[cursorX - 1][cellY] != 0) {
                        blockedLeft = true;
                        if (cursorX >= cols - 1 || board[cursorX + 1][cellY] != 0)
                            blockedRight = true;
                    }
                }
                else
                {
                    blockedRight = true;
                    if (cursorX <= 0 || board[cursorX - 1][cellY] != 0)
                        blockedLeft = true;
                }
            }
        }
        catch (ArrayIndexOutOfBoundsException e) {}
        return landed;
    }

    public void drawTileInHand(Canvas canvas, int x, int y) {
        // useSprites chooses between drawable sprites and generated square bitmaps. The matching
        // set must already be built by initBoard.
        if (activity.useSprites) {
            sprites.get(currentTile).get(0).drawAt(canvas, x, y);
        } else
            canvas.drawBitmap(colorTiles.get(currentTile), x, y, null);
    }

    public void shiftColumnsDown()
    {
        try {
            // Copies each row into the one above, so row 0's contents are overwritten. fillNewRows
            // then refills the bottom row. initialRows stays 1 for later calls.
            for (int i = 1; i < rows; i++) {
                for (int j = 0; j < cols; j++) {
                    if (j >= 0 && j < cols && i - 1 >= 0 && i - 1 < rows)
                        board[j][i - 1] = board[j][i];
                }
            }
        }
        catch (ArrayIndexOutOfBoundsException e) {}
        initialRows = 1;
        fillNewRows();
    }

    public void loadFromRecord()
    {
        // recordGame must be replaced before loadBoard, which copies its jatekter into board.
        recordGame = activity.demoStorage.load();
        loadBoard();
    }

    public void saveRecord()
    {
        activity.demoStorage.save(recordGame);
    }

    public void replayNextMove()
    {
        // Each call plays one recorded position. The call that finds an entry's path used up only
        // moves to the next entry; the following call loads that entry's tile and plays its first
        // step. Past the last entry, replaying turns off.
        if (recordGame.jatekfolyam.size() > 0 && recordGame.jatekfolyam.size() > replayIndex)
        {
            if (replayStart) {
                currentTile = recordGame.jatekfolyam.get(replayIndex).getSzinAzonosito();
                replayStart = false;
                replayStep = 0;
            }
            // An entry with an empty path matches neither branch, so the same entry is checked
            // again on the next call. For an entry of three points, calls play points 0, 1 and 2,
            // the fourth moves to the next entry, and the fifth plays its point 0.
            if (recordGame.jatekfolyam.get(replayIndex).getBejartutSize() > 0 && recordGame.jatekfolyam.get(replayIndex).getBejartutSize() > replayStep)
            {
                cursorX = recordGame.jatekfolyam.get(replayIndex).getBejartut_x(replayStep);
                fallY = recordGame.jatekfolyam.get(replayIndex).getBejartut_y(replayStep);

                replayStep++;
            }
            else
            if (recordGame.jatekfolyam.get(replayIndex).getBejartutSize() > 0 && recordGame.jatekfolyam.get(replayIndex).getBejartutSize() <= replayStep) {
                replayStep = 0;
                replayIndex++;
                replayStart = true;
            }
        }
        else
        if (recordGame.jatekfolyam.size() > 0 && recordGame.jatekfolyam.size() <= replayIndex)
        {
            // This runs only when the list is non-empty; with an empty jatekfolyam neither branch
            // runs and replaying keeps its value.
            replaying = false;
        }
    }

    public void findMatchingGroup(int x, int y)
    {
        // Each landing restarts the fade from the first shade.
        isRemoving = false;
        shadeIndex = 0;
        for(int i = 0; i < cols; i++) {
            // clone gives each column its own array, so writes to visited and highlightBoard never
            // reach savedBoard. savedBoard is written only by resetGame and stays all zero.
            visited[i] = savedBoard[i].clone();
            highlightBoard[i] = savedBoard[i].clone();
        }
        // Only the group holding (x, y) is searched, so matches holds at most one list.
        matches = new ArrayList<>();

        try {
            if (x >= 0 && x < cols && y >= 0 && y < rows){
                if (visited[x][y] == 0) {
                    if (board[x][y] != 0) {
                        cellArray = new ArrayList<>();
                        floodFill(x, y);
                        // floodFill adds only the neighbours it reaches, not the starting cell.
                        // The start is appended here, and only when at least one neighbour
                        // matched, so a lone tile gives no group. A placed tile joined to two
                        // same-colour tiles gives 2 + 1 = 3, enough for minGroupSize.
                        if (cellArray.size() > 0) cellArray.add(new Cell(x,y));
                        if (cellArray.size() > 0) matches.add(cellArray);
                    }
                    else {
                        // An empty start cell is only marked visited and gives no group.
                        visited[x][y] = 1;
                    }
                }
            }
        }
        catch (ArrayIndexOutOfBoundsException e) {}

        try {
            if (matches.size() > 0) {
                for (int i = 0; i < matches.size(); i++) {
                    if (matches.get(i).size() >= minGroupSize) {
                        isRemoving = true;
                        for (int j = 0; j < matches.get(i).size(); j++) {
                            // Each tile in a removed group scores one point, so a group of 4 adds
                            // 4.
                            score++;
                            if (matches.get(i).get(j).getX() >= 0 && matches.get(i).get(j).getX() < cols && matches.get(i).get(j).getY() >= 0 && matches.get(i).get(j).getY() < rows) {
                                // Copies the tile value so drawBoard can fade it, then clear only
                                // the cells where board still equals highlightBoard.
                                highlightBoard[matches.get(i).get(j).getX()][matches.get(i).get(j).getY()] = board[matches.get(i).get(j).getX()][matches.get(i).get(j).getY()];
                            }
                        }
                    }
                }
            }
        }
        catch (ArrayIndexOutOfBoundsException e) {}
    }

    public void fillNewRows() {
        // Excluding 0 twice leaves any of 1..6, so the first colour is unrestricted.
        int color = randomTileExcluding(0, 0);

        try {
            if (initialRows > 0)
                for (int y = rows - 1; y >= rows - initialRows; y--) {
                    int x = cols - 1;
                    // spawnCounter persists across calls, so with spawnPeriod 4 only every fourth
                    // generated row avoids repeats. On a fresh board with the counter at 1 and 10
                    // rows, these are the 4th and 8th rows from the bottom. In those rows each
                    // tile differs from the one to its right and the one below. Other rows are
                    // plain random 1..6.
                    if (spawnCounter % spawnPeriod == 0) {
                        for (; x >= 0; x--) {
                            // The bottom row has nothing below it, so only the previous colour is
                            // excluded.
                            if (y >= rows - 1)
                                color = randomTileExcluding(color, 0);
                            else
                                color = randomTileExcluding(color, board[x][y + 1]);

                            if (x >= 0 && x < cols && y >= 0 && y < rows)
                                board[x][y] = color;
                        }
                    } else
                        for (; x >= 0; x--) {
                            if (x >= 0 && x < cols && y >= 0 && y < rows)
                                board[x][y] = rand.nextInt(6) + 1;
                        }
                    spawnCounter++;
                }
        }
        catch (ArrayIndexOutOfBoundsException e) {}
    }


    public void loadBoard()
    {
        // Copies only the active cols × rows area, so jatekter must be at least that large.
        for (int i = 0; i < cols; i++) {
            for (int j = 0; j < rows; j++)
                board[i][j] = recordGame.jatekter[i][j];
        }
    }

    /**
     * Retries until the value in 1..6 differs from both exclusions. Two exclusions still leave at
     * least four choices, so the recursion ends. Passing 0 excludes nothing extra.
     */
    public int randomTileExcluding(int excluded1, int excluded2) {
        int tile = rand.nextInt(6) + 1;
        if (tile == excluded1 || tile == excluded2)
            return randomTileExcluding(excluded1, excluded2);
        return tile;
    }

    /**
     * Moves the falling tile down until it rests, in steps of the current fallSpeed.
     */
    public void dropToBottom()
    {
        // roundOver limits this to one drop per tile. It is cleared on each normal falling frame
        // and by resetGame.
        if (!roundOver)
        {
            // In hardDrop mode drawFrame leaves fallSpeed as set on the last normal frame, 2, so
            // the loop takes 16 steps per row of 32 pixels.
            while (!landed)
            {
                advanceFall();
                if (checkLanded())
                {
                    // landed stays true after the loop, and drawFrame's landing branch then acts
                    // on it.
                    needsNewTile = false;
                    roundOver = true;
                    if (recordingEnabled)
                        recordGame.jatekfolyam.get(replayIndex).setBejartut(cursorX, fallY);
                }
            }
        }
    }

    /**
     * Sets the board size from boardSize, then builds the tile images that drawFrame and drawBoard
     * need.
     */
    public void initBoard(){
        // The arrays keep their construction size of 15 × 25. The small mode uses their top-left
        // 12 × 20 part.
        if (boardSize == 2) {
            cols = 12;
            rows = 20;
        }
        else
        {
            cols = 15;
            rows = 25;
        }
        cursorX = cols / 2;
        // Only one tile set is built and the other stays empty, so useSprites must not change
        // later; drawing with the empty set would index past its end.
        if (activity.useSprites)
            buildSprites();
        else {
            for (int k = 1; k <= shadeCount; k++) {
                // Each step darkens every channel by channel / shadeCount, using integer division.
                // Red 255 with 25 shades loses 10 per step: 245 at k = 1 and 15 at k = 24. The
                // last shade is forced to black instead of 5.
                int fcolor0 = color0.red() - (color0.red() / shadeCount) * k;
                int fcolor1 = color0.green() - (color0.green() / shadeCount) * k;
                int fcolor2 = color0.blue() - (color0.blue() / shadeCount) * k;
                if (shadeCount == k)
                    shade0.add(new RgbColor(0, 0, 0));
                else
                    shade0.add(new RgbColor(fcolor0, fcolor1, fcolor2));
                fcolor0 = color1.red() - (color1.red() / shadeCount) * k;
                fcolor1 = color1.green() - (color1.green() / shadeCount) * k;
                fcolor2 = color1.blue() - (color1.blue() / shadeCount) * k;
                if (shadeCount == k)
                    shade1.add(new RgbColor(0, 0, 0));
                else
                    shade1.add(new RgbColor(fcolor0, fcolor1, fcolor2));
                fcolor0 = color2.red() - (color2.red() / shadeCount) * k;
                fcolor1 = color2.green() - (color2.green() / shadeCount) * k;
                fcolor2 = color2.blue() - (color2.blue() / shadeCount) * k;
                // color2 feeds shade3 and color3 feeds shade2, so list index 2 is yellow and 3 is
                // green. This is the same order buildBitmaps uses for colorTiles and buildSprites
                // uses for sprites.
                if (shadeCount == k)
                    shade3.add(new RgbColor(0, 0, 0));
                else
                    shade3.add(new RgbColor(fcolor0, fcolor1, fcolor2));
                fcolor0 = color3.red() - (color3.red() / shadeCount) * k;
                fcolor1 = color3.green() - (color3.green() / shadeCount) * k;
                fcolor2 = color3.blue() - (color3.blue() / shadeCount) * k;
                if (shadeCount == k)
                    shade2.add(new RgbColor(0, 0, 0));
                else
                    shade2.add(new RgbColor(fcolor0, fcolor1, fcolor2));
                fcolor0 = color4.red() - (color4.red() / shadeCount) * k;
                fcolor1 = color4.green() - (color4.green() / shadeCount) * k;
                fcolor2 = color4.blue() - (color4.blue() / shadeCount) * k;
                if (shadeCount == k)
                    shade4.add(new RgbColor(0, 0, 0));
                else
                    shade4.add(new RgbColor(fcolor0, fcolor1, fcolor2));
                fcolor0 = color5.red() - (color5.red() / shadeCount) * k;
                fcolor1 = color5.green() - (color5.green() / shadeCount) * k;
                fcolor2 = color5.blue() - (color5.blue() / shadeCount) * k;
                if (shadeCount == k)
                    shade5.add(new RgbColor(0, 0, 0));
                else
                    shade5.add(new RgbColor(fcolor0, fcolor1, fcolor2));
            }
            buildBitmaps();
        }
        // spawnTile draws from the size of the built tile set, so it must follow buildSprites or
        // buildBitmaps. Random.nextInt(0) throws on an empty set.
        if (!isLoaded) spawnTile();

    }

    /**
     * Each frame runs clear, background, fall speed from input, one step of game state, and then
     * drawBoard over it all.
     */
    public void drawFrame(Canvas canvas) {
        canvas.drawColor(Color.parseColor("#000000"));
        Paint paint = new Paint();
        // Before resetGame has built the background, nothing is drawn under the board.
        if (boardBitmap != null) {
            try {
                canvas.drawBitmap(boardBitmap, 0, 0, paint);
            }
            catch (NullPointerException e) {}
        }
        // Computed before any move this frame, so the falling tile is drawn where it stood when
        // the frame began.
        updatePixelPosition(); // pixel pozíció

        if (downPressed) {
            if (hardDrop)
            {
                // With hardDrop the tile falls to its landing cell at once, once per pendingSnap.
                if (pendingSnap) {
                    dropToBottom();
                    pendingSnap = false;
                }
            }
            else {
                dropDelay = 1;
                if (pendingSnap) {
                    // Snaps to the next 16-pixel boundary before full-speed steps of 16. For
                    // example, fallY 38 gives 38 % 16 = 6, so the step is 10 and fallY becomes 48.
                    // An already aligned value steps a full 16. With the normal step of 2, this
                    // keeps fallY on values that hit every multiple of 32 exactly, so cellY never
                    // skips a row.
                    snapOffset = 16 - (fallY % 16);
                    pendingSnap = false;
                }
                // After one advance snapOffset is back to 0, so later steps are a full 16 until
                // the key is released.
                fallSpeed = snapOffset > 0 ? snapOffset : 16;
            }
        } else {
            // Releasing down returns to the normal pace on the very next frame.
            dropDelay = baseDropDelay;
            fallSpeed = 2;
        }

        // While showingTile is set the falling tile neither moves nor lands; drawBoard still runs,
        // so a fade or collapse goes on.
        if (showingTile) {
            drawTileInHand(canvas, pixelX, pixelY);
            resetFlags();
        } else if (running) {

            // needsRedraw stays true only until the first falling frame of a new tile. A tile that
            // lands before it ever moved means the spawn cell is blocked, and the game ends.
            if (landed && needsRedraw) {
                placeTile();
                running = false;
                finished = true;
                resetFlags();
            } else {
                // needsNewTile is checked before the removing state, so a new tile is chosen on
                // the frame after placement. It neither falls nor draws until fading and
                // collapsing finish.
                if (needsNewTile) {
                    // ==UJ GOLYO DOBAS
                    pendingSnap = false;
                    downPressed = false;
                    dropFinished = true;

                    if (replaying) {
                        replayNextMove();
                    } else {
                        spawnTile();
                    }
                    // Any position replayNextMove set just above is overwritten here.
                    cursorX = cols / 2;
                    cellY = 0;
                    needsNewTile = false;
                    roundStarted = true;
                    pixelX = 0;
                    pixelY = 0;
                    fallY = 0;
                    slideLeft[0] = 0;
                    slideLeft[1] = 0;
                    slideLeft[2] = 0;
                    slideLeft[3] = 0;
                    slideRight[0] = 0;
                    slideRight[1] = 0;
                    slideRight[2] = 0;
                    slideRight[3] = 0;
                    needsRedraw = true;
                } else if (isRemoving || isCollapsing) {
                    // korlatozzuk a megjelenő kockát
                } else {
                    if (landed) {
                        // landolás utáni ellenőrzés
                        placeTile();
                        landed = false;
                        // The search starts at the placed tile, so only a group touching it can
                        // score.
                        findMatchingGroup(cursorX, cellY);
                        // The cost of a miss grows with the budget: below 2 costs 1, 2..7 costs 3,
                        // and 8 or more costs 5. A budget of 8 drops to 3, then to 0, and the
                        // following miss pushes a new row.
                        if (moveBudget < 2)
                            budgetStep = 1;
                        else if (moveBudget >= 2 && moveBudget < 8)
                            budgetStep = 3;
                        else if (moveBudget >= 8)
                            budgetStep = 5;
                        if (!isRemoving) {
                            // A miss with budget left spends it instead of pushing a row.
                            // isCheckRowOccupied returns true when checkRow is outside 1..rows-1
                            // or when that row holds any tile.
                            if (moveBudget > 0 && isCheckRowOccupied()) {
                                moveBudget -= budgetStep;
                                if (moveBudget < 0) {
                                    moveBudget = 0;
                                }
                            } else {
                                // With nothing left to spend, the board moves up a row. A tile
                                // left in row 0 afterwards ends the game, and the budget resets.
                                shiftColumnsDown();
                                if (isTopRowFilled()) {
                                    running = false; // játékos eltűnik
                                    finished = true;
                                }
                                moveBudget = 0;
                            }
                        } else {
                            // A removal earns one more free miss.
                            moveBudget += 1;
                        }
                    } else {
                        // A landing found here is handled by the landed branch above on the next
                        // frame.
                        if (checkLanded()) {

                            needsNewTile = false;
                        } else {
                            // Runs only for a falling tile, after checkLanded has refreshed
                            // blockedLeft and blockedRight for this position.
                            activity.applyPendingKeyAction();
                            if (replaying) {
                                replayNextMove();
                                needsRedraw = false;
                                drawTileInHand(canvas, pixelX, pixelY);
                                // Replay sets fallY directly instead of through advanceFall, so
                                // cellY is derived here.
                                cellY = fallY / 32;
                                snapOffset = 0;

                            } else {
                                needsRedraw = false;
                                roundOver = false;
                                drawTileInHand(canvas, pixelX, pixelY);

                                // The tile advances fallSpeed pixels once every dropDelay + 1
                                // frames. dropDelay 10 gives one 2-pixel step per 11 frames, and
                                // dropDelay 1 gives one step every second frame.
                                if (dropDelay > dropTimer) {
                                    dropTimer++;
                                } else {
                                    dropTimer = 0;
                                    advanceFall();
                                }
                            }
                        }
                    }
                }
            }
        }
        // Always runs, so the board stays visible and any fade or collapse continues even when
        // running is false.
        drawBoard(canvas);
    }
    /**
     * Draws each nonzero cell at column × 32, row × 32 with value - 1 as the colour index, then
     * moves the fade or the collapse on by one step.
     */
    public void drawBoard(Canvas canvas) {
        for (int j = 0; j < rows; j++) {
            for (int i = 0; i < cols; i++) {
                if (board[i][j] != 0) {
                    if (!isRemoving) {
                        //Draws the real colred tiles in game
                        if (activity.useSprites) {
                            sprites.get(board[i][j] - 1).get(0).drawAt(canvas, i * 32 + 0, j * 32 + 0);
                        } else
                            canvas.drawBitmap(colorTiles.get(board[i][j] - 1), i * 32 + 0, j * 32 + 0, null);
                    } else {
                        // Draws highlighted tiles during countdown
                        if (highlightBoard[i][j] > 0) {
                            if (activity.useSprites) {
                                sprites.get(board[i][j] - 1).get(shadeIndex).drawAt(canvas, i * 32 + 0, j * 32 + 0);
                            } else
                                canvas.drawBitmap(shadeTiles.get(board[i][j] - 1).get(shadeIndex), i * 32 + 0, j * 32 + 0, null);
                        }
                        // Draws remaining real tiles on the board after being detected
                        else {
                            if (activity.useSprites) {
                                sprites.get(board[i][j] - 1).get(0).drawAt(canvas, i * 32 + 0, j * 32 + 0);
                            } else
                                canvas.drawBitmap(colorTiles.get(board[i][j] - 1), i * 32 + 0, j * 32 + 0, null);
                        }
                    }
                }
            }
        }
        if (isRemoving) {
            // The fade advances one shade per frame. With shadeCount 25 the group is drawn at
            // shadeIndex 0 through 24 and cleared on that last frame, and collapsing starts.
            // shadeIndex never passes shadeCount - 1, the last valid shade.
            if (shadeCount - 1 <= shadeIndex) {
                // isCollapsing makes the next drawBoard calls run settleTiles, so the tiles above
                // the cleared cells fall.
                isRemoving = false;
                isCollapsing = true;
                for (int j = 0; j < rows; j++) {
                    for (int i = 0; i < cols; i++) {
                        if (board[i][j] != 0 && board[i][j] == highlightBoard[i][j])
                            board[i][j] = 0;
                    }
                }
            } else {
                shadeIndex++;
            }
        } else if (isCollapsing) {
            // One settle pass per frame makes the fall visible. collapseDone stays true while
            // anything still moves.
            if (!settleTiles())
                isCollapsing = false;
            else collapseDone = true;
        }
    }

    public Bitmap createBackground()
    {
        // One extra pixel fits the closing right and bottom border lines at cols * 32 and rows *
        // 32; for example, 15 columns give 481 pixels. getBoardWidth and getBoardHeight report the
        // same size.
        Bitmap bitmap = Bitmap.createBitmap(cols * 32 +1, rows * 32 +1, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.rgb(28, 8, 8));
        canvas.drawBitmap(bitmap, 0, 0, null);
        Paint paint = new Paint();
        paint.setColor(Color.rgb(68, 20, 20)); // terrain color

        // Lines at each multiple of 32 mark cell edges; the loops stop before cols and rows, so
        // the right and bottom border lines are drawn separately.
        for (int i = 0; i < cols; i++)
            canvas.drawLine(i * 32, 0, i * 32, rows * 32, paint);
        for (int i = 0; i < rows; i++)
            canvas.drawLine(0, i * 32, cols * 32, i * 32, paint);
        canvas.drawLine(0, 0, 0, rows * 32, paint);
        canvas.drawLine(0, rows * 32, cols * 32, rows * 32, paint);
        canvas.drawLine(cols * 32, 0, cols * 32, rows * 32, paint);
        paint.setAntiAlias(true);
        return bitmap;
    }

    public int getBoardHeight() {
        return (rows * 32) + 1;
    }

    public int getBoardWidth() {
        return (cols * 32) + 1;
    }

    /**
     * Only row 0 is checked, since a push moves row 1 into it.
     */
    public Boolean isTopRowFilled() {
        try {
            for (int i = 0; i < cols; i++) {
                if (board[i][0] != 0) return true;
            }
        }
        catch (ArrayIndexOutOfBoundsException e) {}
        return false;
    }

    public void advanceFall() {
        fallY += fallSpeed;
        // Integer division: fallY 70 gives row 2, and cellY changes only when fallY crosses a
        // multiple of 32.
        cellY = fallY / 32;
        // Clearing snapOffset limits the alignment step to a single advance.
        snapOffset = 0;
    }

    public void updatePixelPosition() {
        // A negative column is pulled back to 0 before the pixels are computed.
        if (cursorX < 0) cursorX = 0;
        // The tile uses the same 32-pixel scale and origin that drawBoard uses for placed cells.
        pixelX = cursorX * 32 + 0;
        pixelY = fallY + 0;
    }

    public Bitmap createTileBitmap(int col) {
        // 33 × 33 leaves room for light top and left edges and dark right and bottom edges around
        // a 32-pixel cell.
        Bitmap bitmap = Bitmap.createBitmap(33, 33, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        paint.setColor(col);
        canvas.drawRect(1, 1, 31-1, 31-1, paint);
        paint.setColor(Color.rgb(0, 0, 0));
        canvas.drawLine(31, 1, 31, 31, paint); // right
        canvas.drawLine(1, 31, 31, 31, paint); // down
        paint.setColor(Color.rgb(255, 255, 255));
        canvas.drawLine(1, 1, 31, 1, paint); // top
        canvas.drawLine(1, 1, 1, 31, paint); // left
        paint.setAntiAlias(true);
        return bitmap;
    }

    public void buildBitmaps() {
        // Builds only once; later calls find colorTiles filled and return, keeping the first
        // images.
        if (colorTiles.size() <= 0)
        {
            // The index here is the tile value minus one. Indices 2 and 3 take color3 and color2
            // to match the shade lists and the sprite order.
            colorTiles.add(0, createTileBitmap(color0.toColor()));
            colorTiles.add(1, createTileBitmap(color1.toColor()));
            colorTiles.add(2, createTileBitmap(color3.toColor()));
            colorTiles.add(3, createTileBitmap(color2.toColor()));
            colorTiles.add(4, createTileBitmap(color4.toColor()));
            colorTiles.add(5, createTileBitmap(color5.toColor()));
            shadeTiles.add(0, new ArrayList<Bitmap>());
            shadeTiles.add(1, new ArrayList<Bitmap>());
            shadeTiles.add(2, new ArrayList<Bitmap>());
            shadeTiles.add(3, new ArrayList<Bitmap>());
            shadeTiles.add(4, new ArrayList<Bitmap>());
            shadeTiles.add(5, new ArrayList<Bitmap>());
            // Every colour uses shade0's size, which matches because initBoard fills all six shade
            // lists together.
            for (int i = 0; i < shade0.size(); i++) {
                shadeTiles.get(0).add(i, createTileBitmap(shade0.get(i).toColor()));
                shadeTiles.get(1).add(i, createTileBitmap(shade1.get(i).toColor()));
                shadeTiles.get(2).add(i, createTileBitmap(shade2.get(i).toColor()));
                shadeTiles.get(3).add(i, createTileBitmap(shade3.get(i).toColor()));
                shadeTiles.get(4).add(i, createTileBitmap(shade4.get(i).toColor()));
                shadeTiles.get(5).add(i, createTileBitmap(shade5.get(i).toColor()));
            }
        }
    }
    public void buildSprites() {
        // Builds only once; later calls find sprites filled and change nothing, shadeCount
        // included.
        if (sprites.size() <= 0)
        {
            // The outer index is tile value - 1, and the inner index is the shade drawBoard picks,
            // with 0 the normal look.
            sprites.add(0, new ArrayList<TileBitmap>());
            sprites.add(1, new ArrayList<TileBitmap>());
            sprites.add(2, new ArrayList<TileBitmap>());
            sprites.add(3, new ArrayList<TileBitmap>());
            sprites.add(4, new ArrayList<TileBitmap>());
            sprites.add(5, new ArrayList<TileBitmap>());
//-- Red
            sprites.get(0).add(0, new TileBitmap(activity.getApplicationContext(), R.drawable.ic_pirosnegyzet0, 32, 32));
            sprites.get(0).add(1, new TileBitmap(activity.getApplicationContext(), R.drawable.ic_pirosnegyzet1, 32, 32));
            sprites.get(0).add(2, new TileBitmap(activity.getApplicationContext(), R.drawable.ic_pirosnegyzet2, 32, 32));
            sprites.get(0).add(3, new TileBitmap(activity.getApplicationContext(), R.drawable.ic_pirosnegyzet3, 32, 32));
//-- Blue
            sprites.get(1).add(0, new TileBitmap(activity.getApplicationContext(), R.drawable.ic_keknegyzet0, 32, 32));
            sprites.get(1).add(1, new TileBitmap(activity.getApplicationContext(), R.drawable.ic_keknegyzet1, 32, 32));
            sprites.get(1).add(2, new TileBitmap(activity.getApplicationContext(), R.drawable.ic_keknegyzet2, 32, 32));
            sprites.get(1).add(3, new TileBitmap(activity.getApplicationContext(), R.drawable.ic_keknegyzet3, 32, 32));
//-- Yellow
            sprites.get(2).add(0, new TileBitmap(activity.getApplicationContext(), R.drawable.ic_sarganegyzet0, 32, 32));
            sprites.get(2).add(1, new TileBitmap(activity.getApplicationContext(), R.drawable.ic_sarganegyzet1, 32, 32));
            sprites.get(2).add(2, new TileBitmap(activity.getApplicationContext(), R.drawable.ic_sarganegyzet2, 32, 32));
            sprites.get(2).add(3, new TileBitmap(activity.getApplicationContext(), R.drawable.ic_sarganegyzet3, 32, 32));
//-- Green
            sprites.get(3).add(0, new TileBitmap(activity.getApplicationContext(), R.drawable.ic_zoldnegyzet0, 32, 32));
            sprites.get(3).add(1, new TileBitmap(activity.getApplicationContext(), R.drawable.ic_zoldnegyzet1, 32, 32));
            sprites.get(3).add(2, new TileBitmap(activity.getApplicationContext(), R.drawable.ic_zoldnegyzet2, 32, 32));
            sprites.get(3).add(3, new TileBitmap(activity.getApplicationContext(), R.drawable.ic_zoldnegyzet3, 32, 32));
//-- Brown
            sprites.get(4).add(0, new TileBitmap(activity.getApplicationContext(), R.drawable.ic_barnanegyzet0, 32, 32));
            sprites.get(4).add(1, new TileBitmap(activity.getApplicationContext(), R.drawable.ic_barnanegyzet1, 32, 32));
            sprites.get(4).add(2, new TileBitmap(activity.getApplicationContext(), R.drawable.ic_barnanegyzet2, 32, 32));
            sprites.get(4).add(3, new TileBitmap(activity.getApplicationContext(), R.drawable.ic_barnanegyzet3, 32, 32));
//-- Purple
            sprites.get(5).add(0, new TileBitmap(activity.getApplicationContext(), R.drawable.ic_lilanegyzet0, 32, 32));
            sprites.get(5).add(1, new TileBitmap(activity.getApplicationContext(), R.drawable.ic_lilanegyzet1, 32, 32));
            sprites.get(5).add(2, new TileBitmap(activity.getApplicationContext(), R.drawable.ic_lilanegyzet2, 32, 32));
            sprites.get(5).add(3, new TileBitmap(activity.getApplicationContext(), R.drawable.ic_lilanegyzet3, 32, 32));

            // The fade in drawBoard then uses the four sprites per colour as its shades, so
            // shadeIndex runs 0..3.
            shadeCount = sprites.get(0).size();
        }
    }

    public void spawnTile() {
        // Both tile sets hold six colours, so currentTile is 0..5 either way.
        if (activity.useSprites)
            currentTile = rand.nextInt(sprites.size());
        else
            currentTile = rand.nextInt(colorTiles.size());
        if (recordingEnabled)
        {
            recordGame.jatekfolyam.add(new Recording(currentTile));
            // replayIndex points at the new entry, so checkLanded and dropToBottom write this
            // tile's path into it.
            replayIndex = recordGame.jatekfolyam.size() - 1;
        }
    }
}
